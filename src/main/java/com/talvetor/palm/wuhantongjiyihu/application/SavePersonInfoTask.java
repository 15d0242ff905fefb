/*
 * Serializes the application's current personInfo into the private file "personalInfo" that
 * getPersonInfo reads back; write errors are only logged.
 */
package com.talvetor.palm.wuhantongjiyihu.application;

import java.io.ObjectOutputStream;

class SavePersonInfoTask implements Runnable {

    final PalmHospitalApplication application;

    SavePersonInfoTask(PalmHospitalApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than appended to.
        try (ObjectOutputStream oout = new ObjectOutputStream(application.openFileOutput("personalInfo", 0))) {
            oout.writeObject(application.personInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
