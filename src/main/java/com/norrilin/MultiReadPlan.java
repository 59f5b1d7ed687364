package com.norrilin;

public class MultiReadPlan extends ReadPlan {
	final SimpleReadPlan[] plans;

	public MultiReadPlan(SimpleReadPlan[] plans) {
		this.plans = plans;
	}

	public int Length() {
		return plans.length;
	}

	public SimpleReadPlan getSRPlan(int i) {
		return plans[i];
	}
}
