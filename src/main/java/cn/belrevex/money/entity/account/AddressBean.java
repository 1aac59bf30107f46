/*
 * Holds one delivery address record with consignee, address text, phone number and a default flag;
 * the ORM PrimaryKey annotation maps id to the id column.
 */
package cn.belrevex.money.entity.account;

import java.io.Serializable;

import org.aisen.orm.annotation.PrimaryKey;

public class AddressBean implements Serializable {
	private static final long serialVersionUID = 7355832913320710800L;
	@PrimaryKey(column = "id")
	private int id;// 账号ID
	private int mid;// 商城地址管理id
	private String consignee;// 收货人
	private String detailed_address;// 地址
	private String phone_number;// 电话
	// 是否是默认   0为不默认，1为默认
	private int isDefault;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getDetailed_address() {
		return detailed_address;
	}

	public void setDetailed_address(String detailed_address) {
		this.detailed_address = detailed_address;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	/**
	 * Only a stored value of 1 counts as default here; 0 and any other number give false.
	 */
	public boolean isDefault() {
		return getIsDefault() == 1;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	
	
}
