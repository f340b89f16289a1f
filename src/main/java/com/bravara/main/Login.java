/*
 * Holds a user ID and password as two plain strings behind getters and setters.
 */
package com.bravara.main;

public class Login {
	private String Psw;
	private String UserID;
	public String getPsw() {
		return Psw;
	}
	public void setPsw(String psw) {
		Psw = psw;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	
}
