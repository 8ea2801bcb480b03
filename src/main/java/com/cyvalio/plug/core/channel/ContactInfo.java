/*
 * Converts between the three contact fields and the text form "phone:X!qq:Y!email:Z". parse fills
 * the fields only when splitting on "!" yields exactly three parts, otherwise all three stay "". A
 * value that itself contains "!" changes the part count, so it does not round-trip through
 * toString and parse.
 */
package com.cyvalio.plug.core.channel;

 // 包含手机号、QQ和邮箱，用分隔符形式拼接，分隔符为感叹号
public class ContactInfo
{
	public String phone = "";
	public String qq = "";
	public String email = "";
	
	public ContactInfo()
	{
		
	}

	public ContactInfo(String phone, String qq, String email)
	{
		super();
		this.phone = phone;
		this.qq = qq;
		this.email = email;
	}

	public static ContactInfo parse(String text)
	{
		ContactInfo contact = new ContactInfo();
		if (null == text || text.equals("")) {
			return contact;
		}

		// For example, "phone:1!qq:2!email:a@b" splits into three parts, giving phone "1", qq "2"
		// and email "a@b".
		String[] parts = text.split("!");
		if (parts.length == 3) {
			// replace strips every occurrence of the label, not just a leading one.
			contact.phone = parts[0].replace("phone:", "");
			contact.qq = parts[1].replace("qq:", "");
			contact.email = parts[2].replace("email:", "");
		}
		
		return contact;
	}

	@Override
	public String toString()
	{
		return "phone:" + phone + "!qq:" + qq + "!email:" + email;
	}
}
