package com.jalrotor.shaded.urovo.v1.usdk.bean;

/**
 * The inventory parameters of a reader.
 */
public class RfidParameter {
}
