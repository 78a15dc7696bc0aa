/*
 * Holds a code string and its matching message text as public fields.
 */
package com.cynovan.bular.android.modle;

public class ResponseCode {

	public String code;
	public String message;

}
