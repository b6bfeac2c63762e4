package com.brarotro.gsmplus.Activity.Activity.Interface;

/**
 * A second, separate registration of the same kind as ClassSMSListener, so that a screen
 * registered here keeps its replies while another registers with ClassSMSListener.
 */
public class ClassSMSListener02 extends ClassSMSListener {

    private static ClassSMSListener02 instance;

    public static synchronized ClassSMSListener02 getInstance() {
        if (instance == null) {
            instance = new ClassSMSListener02();
        }
        return instance;
    }
}
