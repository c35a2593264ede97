/*
 * Public-field record with no behaviour; id is the only int field and is 0 until assigned.
 */
package com.renlavex.babytest.vo;

public class Baby {

	public String uid;
	public String bid;
	public String b_nicename;
	public String b_sex;
	public String email;
	public String age;
	public String testAge;
	public String birthday;
	public String icon;

	public String lastTestDate;
	public String testcount;
	public String notifyReadAge;
	public int id;
}
