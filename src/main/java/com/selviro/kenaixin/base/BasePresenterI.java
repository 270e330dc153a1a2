package com.selviro.kenaixin.base;

/**
 * Marker for presenters; screens without one use it raw as their type argument.
 */
public interface BasePresenterI {
}
