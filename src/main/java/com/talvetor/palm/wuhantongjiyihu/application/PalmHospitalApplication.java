/*
 * Application object that sets up the image loader at startup, exposes itself through a static
 * accessor, and keeps the signed-in person's record both in memory and in the private file
 * "personalInfo". getPersonInfo reads that file lazily on its first call. setPersonInfo, or a
 * failed read, hands the save to SavePersonInfoTask on a new thread, which serializes whatever
 * personInfo holds when that thread runs.
 */
package com.talvetor.palm.wuhantongjiyihu.application;

import android.app.Activity;
import android.app.Application;

import com.talvetor.server.entity.PersonInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ObjectInputStream;
import java.util.LinkedList;
import java.util.List;

public class PalmHospitalApplication extends Application {

    /**
     * Package-private so SavePersonInfoTask can read the current value when its thread runs.
     */
    PersonInfo personInfo;

	/**
	 * Assigned in onCreate, so getInstance returns null before the application has been created.
	 */
	private static PalmHospitalApplication instance = null;
	public void addActivity(Activity activity) {  
	    if(!activities.contains(activity)){  
	        activities.add(activity);  
	    }  
	}  
	private List<Activity> activities = new LinkedList<Activity>();  
	@Override
	public void onTerminate() {
	// 程序终止的时候执行
	super.onTerminate();
	for (Activity activity : activities) {
	activity.finish();
	}
	System.exit(0);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		 // ImageLoader配置选项
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

        instance = this;
	}
	public static PalmHospitalApplication getInstance() {  
        return instance;  
    }

	public PersonInfo getPersonInfo() {
        try {
            if (personInfo == null) {
                try (ObjectInputStream ois = new ObjectInputStream(openFileInput("personalInfo"))) {
                    personInfo = (PersonInfo)ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing file on first run, falls back to an empty record
            // and writes it out.
            personInfo = new PersonInfo();
            savePersonInfo();
        }
        return personInfo;
	}

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
        savePersonInfo();
    }

    private void savePersonInfo() {
        new Thread(new SavePersonInfoTask(this)).start();
    }

}
