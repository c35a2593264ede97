/*
 * Holds one test score as Gson builds it from a reply's score object: a total kept as text plus
 * four float ratings. Gson matches JSON keys to these field names, so a missing key leaves null or
 * 0.
 */
package com.renlavex.babytest.util;

public class TestScore {
	private String total;
	private float feelr;
	private float actionr;
	private float knowr;
	private float languager;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public float getFeelr() {
		return feelr;
	}

	public void setFeelr(float feelr) {
		this.feelr = feelr;
	}

	public float getActionr() {
		return actionr;
	}

	public void setActionr(float actionr) {
		this.actionr = actionr;
	}

	public float getKnowr() {
		return knowr;
	}

	public void setKnowr(float knowr) {
		this.knowr = knowr;
	}

	public float getLanguager() {
		return languager;
	}

	public void setLanguager(float languager) {
		this.languager = languager;
	}
}
