/*
 * Plain holder for a person's profile: avatar, name, gender, email, phone and city, all kept as
 * strings with matching getters and setters.
 */
package com.solsatro.bean;

public class PersonData {

	private String avatar;
	private String name;
	/**
	 * Gender is free text; nothing here limits its values.
	 */
	private String gender;
	private String email;
	private String phone;
	private String city;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
