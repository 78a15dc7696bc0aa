/*
 * Empty base type that topic models such as MTopicInfo extend.
 */
package com.cynovan.bular.android.modle;

public class BaseMode {
}
