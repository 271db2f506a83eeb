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

	public final void unregister(Class class1, DelayedDialog delayeddialog)
	{
		if(dialogs.containsKey(class1))
			((List)dialogs.get(class1)).remove(delayeddialog);
	}

	public final void dismissAll(Class<?> class1)
	{
		List list = (List)dialogs.remove(class1);
		if(list == null)
			return;
		for(Iterator iterator = list.iterator(); iterator.hasNext(); ((Dialog)iterator.next()).dismiss());
	}

	public final void register(Class class1, DelayedDialog delayeddialog)
	{
		if(!dialogs.containsKey(class1))
			dialogs.put(class1, new LinkedList());
		((List)dialogs.get(class1)).add(delayeddialog);
	}

	private static DialogManager instance;
	private WeakHashMap dialogs;
}
