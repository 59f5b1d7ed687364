package com.zenmelio;

public abstract class ReadPlan {
}
