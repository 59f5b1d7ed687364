package com.norrilin;

public abstract class Password {
}
