/*
 * Generic reply wrapper: status code, message, and a payload of type T.
 */
package com.drarodor.hdm.activity.model;

/**
 * api请求返回值
 */
public class ApiResponse<T> {
	public int code;
    public String message;
	public T data;
}
