package com.jalrotor.shaded.urovo.v1.usdk.bean;

/**
 * A custom frequency region of a reader.
 */
public class CustomRegionBean {
}
