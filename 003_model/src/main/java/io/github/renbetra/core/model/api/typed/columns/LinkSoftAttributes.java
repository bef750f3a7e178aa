package io.github.renbetra.core.model.api.typed.columns;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Link slot set of twenty typed columns: 1-5 text, 6-10 Integer, 11-15 Double and 16-20 Date. It
 * uses the same dyn_att_N names as EntitySoftAttributes with different types; dyn_att_6 is text
 * there but Integer here. Do not move values between the two classes by number.
 */
@Embeddable
@Access(AccessType.FIELD)
public class LinkSoftAttributes extends ILinkSoftAttributes {

	/**
	 * length=255 affects only generated DDL; this class does not enforce it.
	 */
	@Column(name="dyn_att_1", length=255)
	protected String dyn_att_1;

	@Column(name="dyn_att_2", length=255)
	protected String dyn_att_2;

	@Column(name="dyn_att_3", length=255)
	protected String dyn_att_3;

	@Column(name="dyn_att_4", length=255)
	protected String dyn_att_4;

	@Column(name="dyn_att_5", length=255)
	protected String dyn_att_5;

	/**
	 * Integer wrappers let an unset slot stay null. Unboxing an unset slot throws.
	 */
	@Column(name="dyn_att_6")
	protected Integer dyn_att_6;

	@Column(name="dyn_att_7")
	protected Integer dyn_att_7;

	@Column(name="dyn_att_8")
	protected Integer dyn_att_8;

	@Column(name="dyn_att_9")
	protected Integer dyn_att_9;

	@Column(name="dyn_att_10")
	protected Integer dyn_att_10;

	/**
	 * Double slots hold binary floating point, so exact decimal values may not be preserved.
	 */
	@Column(name="dyn_att_11")
	protected Double dyn_att_11;

	@Column(name="dyn_att_12")
	protected Double dyn_att_12;

	@Column(name="dyn_att_13")
	protected Double dyn_att_13;

	@Column(name="dyn_att_14")
	protected Double dyn_att_14;

	@Column(name="dyn_att_15")
	protected Double dyn_att_15;

	/**
	 * Date slots share the name sequence with the other types; only the field type tells them
	 * apart.
	 */
	@Column(name="dyn_att_16")
	protected java.util.Date dyn_att_16;

	@Column(name="dyn_att_17")
	protected java.util.Date dyn_att_17;

	@Column(name="dyn_att_18")
	protected java.util.Date dyn_att_18;

	@Column(name="dyn_att_19")
	protected java.util.Date dyn_att_19;

	@Column(name="dyn_att_20")
	protected java.util.Date dyn_att_20;

	/**
	 * @return the dyn_att_1
	 */
	public String getDyn_att_1() {
		// Accessors copy nothing and check nothing, and null passes straight through.
		return dyn_att_1;
	}

	/**
	 * @param dyn_att_1 the dyn_att_1 to set
	 */
	public void setDyn_att_1(String dyn_att_1) {
		this.dyn_att_1 = dyn_att_1;
	}

	/**
	 * @return the dyn_att_2
	 */
	public String getDyn_att_2() {
		return dyn_att_2;
	}

	/**
	 * @param dyn_att_2 the dyn_att_2 to set
	 */
	public void setDyn_att_2(String dyn_att_2) {
		this.dyn_att_2 = dyn_att_2;
	}

	/**
	 * @return the dyn_att_3
	 */
	public String getDyn_att_3() {
		return dyn_att_3;
	}

	/**
	 * @param dyn_att_3 the dyn_att_3 to set
	 */
	public void setDyn_att_3(String dyn_att_3) {
		this.dyn_att_3 = dyn_att_3;
	}

	/**
	 * @return the dyn_att_4
	 */
	public String getDyn_att_4() {
		return dyn_att_4;
	}

	/**
	 * @param dyn_att_4 the dyn_att_4 to set
	 */
	public void setDyn_att_4(String dyn_att_4) {
		this.dyn_att_4 = dyn_att_4;
	}

	/**
	 * @return the dyn_att_5
	 */
	public String getDyn_att_5() {
		return dyn_att_5;
	}

	/**
	 * @param dyn_att_5 the dyn_att_5 to set
	 */
	public void setDyn_att_5(String dyn_att_5) {
		this.dyn_att_5 = dyn_att_5;
	}

	/**
	 * @return the dyn_att_6
	 */
	public Integer getDyn_att_6() {
		return dyn_att_6;
	}

	/**
	 * @param dyn_att_6 the dyn_att_6 to set
	 */
	public void setDyn_att_6(Integer dyn_att_6) {
		this.dyn_att_6 = dyn_att_6;
	}

	/**
	 * @return the dyn_att_7
	 */
	public Integer getDyn_att_7() {
		return dyn_att_7;
	}

	/**
	 * @param dyn_att_7 the dyn_att_7 to set
	 */
	public void setDyn_att_7(Integer dyn_att_7) {
		this.dyn_att_7 = dyn_att_7;
	}

	/**
	 * @return the dyn_att_8
	 */
	public Integer getDyn_att_8() {
		return dyn_att_8;
	}

	/**
	 * @param dyn_att_8 the dyn_att_8 to set
	 */
	public void setDyn_att_8(Integer dyn_att_8) {
		this.dyn_att_8 = dyn_att_8;
	}

	/**
	 * @return the dyn_att_9
	 */
	public Integer getDyn_att_9() {
		return dyn_att_9;
	}

	/**
	 * @param dyn_att_9 the dyn_att_9 to set
	 */
	public void setDyn_att_9(Integer dyn_att_9) {
		this.dyn_att_9 = dyn_att_9;
	}

	/**
	 * @return the dyn_att_10
	 */
	public Integer getDyn_att_10() {
		return dyn_att_10;
	}

	/**
	 * @param dyn_att_10 the dyn_att_10 to set
	 */
	public void setDyn_att_10(Integer dyn_att_10) {
		this.dyn_att_10 = dyn_att_10;
	}

	/**
	 * @return the dyn_att_11
	 */
	public Double getDyn_att_11() {
		return dyn_att_11;
	}

	/**
	 * @param dyn_att_11 the dyn_att_11 to set
	 */
	public void setDyn_att_11(Double dyn_att_11) {
		this.dyn_att_11 = dyn_att_11;
	}

	/**
	 * @return the dyn_att_12
	 */
	public Double getDyn_att_12() {
		return dyn_att_12;
	}

	/**
	 * @param dyn_att_12 the dyn_att_12 to set
	 */
	public void setDyn_att_12(Double dyn_att_12) {
		this.dyn_att_12 = dyn_att_12;
	}

	/**
	 * @return the dyn_att_13
	 */
	public Double getDyn_att_13() {
		return dyn_att_13;
	}

	/**
	 * @param dyn_att_13 the dyn_att_13 to set
	 */
	public void setDyn_att_13(Double dyn_att_13) {
		this.dyn_att_13 = dyn_att_13;
	}

	/**
	 * @return the dyn_att_14
	 */
	public Double getDyn_att_14() {
		return dyn_att_14;
	}

	/**
	 * @param dyn_att_14 the dyn_att_14 to set
	 */
	public void setDyn_att_14(Double dyn_att_14) {
		this.dyn_att_14 = dyn_att_14;
	}

	/**
	 * @return the dyn_att_15
	 */
	public Double getDyn_att_15() {
		return dyn_att_15;
	}

	/**
	 * @param dyn_att_15 the dyn_att_15 to set
	 */
	public void setDyn_att_15(Double dyn_att_15) {
		this.dyn_att_15 = dyn_att_15;
	}

	/**
	 * @return the dyn_att_16
	 */
	public java.util.Date getDyn_att_16() {
		// Returns the stored Date instance, so mutating it changes this object.
		return dyn_att_16;
	}

	/**
	 * @param dyn_att_16 the dyn_att_16 to set
	 */
	public void setDyn_att_16(java.util.Date dyn_att_16) {
		// Stores the caller's Date reference as-is, so later changes to that object are visible
		// here.
		this.dyn_att_16 = dyn_att_16;
	}

	/**
	 * @return the dyn_att_17
	 */
	public java.util.Date getDyn_att_17() {
		return dyn_att_17;
	}

	/**
	 * @param dyn_att_17 the dyn_att_17 to set
	 */
	public void setDyn_att_17(java.util.Date dyn_att_17) {
		this.dyn_att_17 = dyn_att_17;
	}

	/**
	 * @return the dyn_att_18
	 */
	public java.util.Date getDyn_att_18() {
		return dyn_att_18;
	}

	/**
	 * @param dyn_att_18 the dyn_att_18 to set
	 */
	public void setDyn_att_18(java.util.Date dyn_att_18) {
		this.dyn_att_18 = dyn_att_18;
	}

	/**
	 * @return the dyn_att_19
	 */
	public java.util.Date getDyn_att_19() {
		return dyn_att_19;
	}

	/**
	 * @param dyn_att_19 the dyn_att_19 to set
	 */
	public void setDyn_att_19(java.util.Date dyn_att_19) {
		this.dyn_att_19 = dyn_att_19;
	}

	/**
	 * @return the dyn_att_20
	 */
	public java.util.Date getDyn_att_20() {
		return dyn_att_20;
	}

	/**
	 * @param dyn_att_20 the dyn_att_20 to set
	 */
	public void setDyn_att_20(java.util.Date dyn_att_20) {
		this.dyn_att_20 = dyn_att_20;
	}
}
