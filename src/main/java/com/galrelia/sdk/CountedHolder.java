package com.galrelia.sdk;

final class CountedHolder extends BaseCounter {

	CountedHolder(int i, int j, Version version)
	{
		super(i, j);
		mVersion = version;
	}

	final void increment()
	{
		mCount = 1 + mCount;
	}

	final Version getHolder()
	{
		return mVersion;
	}

	final int getCount()
	{
		return mCount;
	}

	private int mCount;
	private final Version mVersion;
}
