package com.norrilin;

public abstract class ReadPlan {
	public int weight = 1000;
}
