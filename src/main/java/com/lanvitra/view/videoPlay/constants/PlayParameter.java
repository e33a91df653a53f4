package com.lanvitra.view.videoPlay.constants;

/**
 * 播放参数: values the course list hands to the lesson player.
 */
public class PlayParameter {
    /** The course's IsPurchased flag ("0" = not bought), set when a course is opened. */
    public static String PLAY_PARAM_IS_PURCHASED;
}
