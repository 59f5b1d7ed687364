package com.zenmelio;

public class MultiReadPlan extends ReadPlan {
	final SimpleReadPlan[] plans;

	public MultiReadPlan(SimpleReadPlan[] plans) {
		this.plans = plans;
	}
}
