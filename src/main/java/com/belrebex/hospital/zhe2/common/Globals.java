/*
 * Holds one process-wide mutable string that any class can read or replace.
 */
package com.belrebex.hospital.zhe2.common;

/**
 * 全局变量类
 * 
 */
public class Globals {
    public static String text = "";
}
