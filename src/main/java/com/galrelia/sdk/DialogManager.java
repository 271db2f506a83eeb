package com.galrelia.sdk;

import android.app.Dialog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public final class DialogManager
{

	public static DialogManager getInstance()
	{
		if(instance == null)
			synchronized(DialogManager.class)
			{
				if(instance == null)
					instance = new DialogManager();
			}
		return instance;
	}

    private DialogManager()
    {
        dialogs = new WeakHashMap();
    }

	public final void unregister(Class activityClass, DelayedDialog dialog)
	{
		if(dialogs.containsKey(activityClass))
			((List)dialogs.get(activityClass)).remove(dialog);
	}

	public final void dismissAll(Class<?> activityClass)
	{
		List list = (List)dialogs.remove(activityClass);
		if(list == null)
			return;
		for(Iterator iterator = list.iterator(); iterator.hasNext(); ((Dialog)iterator.next()).dismiss());
	}

	public final void register(Class activityClass, DelayedDialog dialog)
	{
		if(!dialogs.containsKey(activityClass))
			dialogs.put(activityClass, new LinkedList());
		((List)dialogs.get(activityClass)).add(dialog);
	}

	private static DialogManager instance;
	private WeakHashMap dialogs;
}
