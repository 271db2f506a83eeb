package com.galrelia.sdk;

import java.util.Arrays;

public final class BitArray
    implements Cloneable
{

	public BitArray()
	{
		size = 0;
		bits = new int[1];
	}

	public BitArray(int bitCount)
	{
		size = bitCount;
		bits = makeArray(bitCount);
	}

	BitArray(int words[], int bitCount)
	{
		bits = words;
		size = bitCount;
	}

	private static int[] makeArray(int bitCount)
	{
		return new int[(bitCount + 31) / 32];
	}

    @Override
    public final Object clone()
	{
		return new BitArray(bits.clone(), size);
	}

    @Override
    public final boolean equals(Object obj)
	{
		if(!(obj instanceof BitArray))
			return false;
		BitArray bitarray = (BitArray)obj;
		return size == bitarray.size && Arrays.equals(bits, bitarray.bits);
	}

    @Override
    public final int hashCode()
	{
		return size * 31 + Arrays.hashCode(bits);
	}

    @Override
    public final String toString()
	{
		StringBuilder stringbuilder = new StringBuilder(size);
		for(int i = 0; i < size; i++)
		{
			if((i & 7) == 0)
				stringbuilder.append(' ');
			stringbuilder.append(get(i) ? 'X' : '.');
		}

		return stringbuilder.toString();
	}

	public final void set(int index)
	{
		int ai[] = bits;
		int j = index / 32;
		ai[j] = ai[j] | 1 << (index & 0x1f);
	}

	public final void reverse()
	{
		int ai[] = new int[bits.length];
		int i = (size - 1) / 32;
		int j = i + 1;
		for(int k = 0; k < j; k++)
		{
			long l = bits[k];
			long l1 = (l & 0x55555555L) << 1 | 0x55555555L & l >> 1;
			long l2 = (0x33333333L & l1) << 2 | 0x33333333L & l1 >> 2;
			long l3 = (l2 & 0xf0f0f0fL) << 4 | 0xf0f0f0fL & l2 >> 4;
			long l4 = (l3 & 0xff00ffL) << 8 | 0xff00ffL & l3 >> 8;
			long l5 = (l4 & 65535L) << 16 | 65535L & l4 >> 16;
			ai[i - k] = (int)l5;
		}

		if(size != j * 32)
		{
			int l6 = j * 32 - size;
			int i1 = ai[0] >>> l6;
			for(int j1 = 1; j1 < j; j1++)
			{
				int k1 = ai[j1];
				ai[j1 - 1] = i1 | k1 << 32 - l6;
				i1 = k1 >>> l6;
			}

			ai[j - 1] = i1;
		}
		bits = ai;
	}

	public final int nextSetBit(int from)
	{
		if(from >= size)
			return size;
		int j = from / 32;
		int k = bits[j] & ~((1 << (from & 0x1f)) - 1);
		for(; k == 0; k = bits[j])
		{
			int l = j + 1;
			j = l;
			if(l == bits.length)
				return size;
		}

		int i1 = Integer.numberOfTrailingZeros(k) + j * 32;
		return i1 <= size ? i1 : size;
	}

	public final void setWord(int index, int word)
	{
		bits[index / 32] = word;
	}

	public final int[] getWords()
	{
		return bits;
	}

	public final void clear()
	{
		int i = bits.length;
		for(int j = 0; j < i; j++)
			bits[j] = 0;

	}

	public final boolean get(int index)
	{
		return (bits[index / 32] & 1 << (index & 0x1f)) != 0;
	}

	public final boolean isRangeClear(int start, int end)
	{
		if(end < start || start < 0 || end > size)
		{
			throw new IllegalArgumentException();
		} else
		{
			if(end == start)
				return true;
			int k = end - 1;
			int l = start / 32;
			int i1 = k / 32;
			for(int j1 = l; j1 <= i1; j1++)
			{
				int k1;
				int l1;
				if(j1 > l)
					k1 = 0;
				else
					k1 = start & 0x1f;
				if(j1 >= i1)
					l1 = 31 & k;
				else
					l1 = 31;
				if(((2 << l1) - (1 << k1) & bits[j1]) != 0)
					return false;
			}

			return true;
		}
	}

	public final int length()
	{
		return size;
	}

	public final int nextClearBit(int from)
	{
		if(from >= size)
			return size;
		int j = from / 32;
		int k = ~bits[j] & ~((1 << (from & 0x1f)) - 1);
		for(; k == 0; k = ~bits[j])
		{
			int l = j + 1;
			j = l;
			if(l == bits.length)
				return size;
		}

		int i1 = Integer.numberOfTrailingZeros(k) + j * 32;
		return i1 <= size ? i1 : size;
	}

	private int bits[];
	private int size;
}
