package com.cyritro.firecracker;

// The chosen sound and action, which ActivityMain sets.
public class CONST {

    public static int[] rawArray = {R.raw.cracker, R.raw.rocket, R.raw.sparkler};
    public static int POS = 0;
    public static int SELECTED_TYPE = 0;
    public static String SELECTED_SHOW_FILE_NAME = "";
    public static String SHARE_AUDIO_TITLE = "Share Audio";

}
