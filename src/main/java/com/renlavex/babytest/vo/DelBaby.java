/*
 * Public-field pair of errCode and msg strings, both null until assigned.
 */
package com.renlavex.babytest.vo;

public class DelBaby {
	public String errCode;
	public String msg;
}
