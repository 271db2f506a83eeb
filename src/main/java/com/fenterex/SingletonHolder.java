/*
 * Creates one shared instance lazily on the first getInstance call and returns that same instance
 * afterwards.
 */
package com.fenterex;

public class SingletonHolder {
    private static SingletonHolder instance;
    public static SingletonHolder getInstance(){
        if(instance == null){
            instance = new SingletonHolder();
        }
        return instance;
    }
}
