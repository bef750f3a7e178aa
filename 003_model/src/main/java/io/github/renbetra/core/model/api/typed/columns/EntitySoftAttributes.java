package io.github.renbetra.core.model.api.typed.columns;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Embeddable holding thirty fixed, typed slots that callers fill by number. The type depends on
 * the slot number: 1-10 are text, 11-20 Integer, 21-25 Double and 26-30 Date. Each owning entity
 * gets these as physical columns. Renaming a column or changing a slot's type changes the schema
 * of every owner and of rows already stored.
 */
@Embeddable
public class EntitySoftAttributes extends IEntitySoftAttributes {

	/**
	 * length=255 only sizes the column in generated DDL. Nothing in this class checks string
	 * length before a write.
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

	@Column(name="dyn_att_6", length=255)
	protected String dyn_att_6;

	@Column(name="dyn_att_7", length=255)
	protected String dyn_att_7;

	@Column(name="dyn_att_8", length=255)
	protected String dyn_att_8;

	@Column(name="dyn_att_9", length=255)
	protected String dyn_att_9;

	@Column(name="dyn_att_10", length=255)
	protected String dyn_att_10;

	/**
	 * Slots 11-20 use wrapper types, so null stands for an unset slot. Unboxing one to int when it
	 * is unset throws NullPointerException.
	 */
	@Column(name="dyn_att_11")
	protected Integer dyn_att_11;

	@Column(name="dyn_att_12")
	protected Integer dyn_att_12;

	@Column(name="dyn_att_13")
	protected Integer dyn_att_13;

	@Column(name="dyn_att_14")
	protected Integer dyn_att_14;

	@Column(name="dyn_att_15")
	protected Integer dyn_att_15;

	@Column(name="dyn_att_16")
	protected Integer dyn_att_16;

	@Column(name="dyn_att_17")
	protected Integer dyn_att_17;

	@Column(name="dyn_att_18")
	protected Integer dyn_att_18;

	@Column(name="dyn_att_19")
	protected Integer dyn_att_19;

	@Column(name="dyn_att_20")
	protected Integer dyn_att_20;

	/**
	 * Slots 21-25 are floating point, so decimal values may not round-trip exactly.
	 */
	@Column(name="dyn_att_21")
	protected Double dyn_att_21;

	@Column(name="dyn_att_22")
	protected Double dyn_att_22;

	@Column(name="dyn_att_23")
	protected Double dyn_att_23;

	@Column(name="dyn_att_24")
	protected Double dyn_att_24;

	@Column(name="dyn_att_25")
	protected Double dyn_att_25;

	/**
	 * Slots 26-30 are Date columns. Their names continue the same dyn_att_N sequence, so the
	 * number alone does not say the type.
	 */
	@Column(name="dyn_att_26")
	protected java.util.Date dyn_att_26;

	@Column(name="dyn_att_27")
	protected java.util.Date dyn_att_27;

	@Column(name="dyn_att_28")
	protected java.util.Date dyn_att_28;

	@Column(name="dyn_att_29")
	protected java.util.Date dyn_att_29;

	@Column(name="dyn_att_30")
	protected java.util.Date dyn_att_30;

	/**
	 * @return the dyn_att_1
	 */
	public String getDyn_att_1() {
		// Getters and setters are plain pass-through: no trimming, validation or conversion, and
		// null is stored as given.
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
	public String getDyn_att_6() {
		return dyn_att_6;
	}

	/**
	 * @param dyn_att_6 the dyn_att_6 to set
	 */
	public void setDyn_att_6(String dyn_att_6) {
		this.dyn_att_6 = dyn_att_6;
	}

	/**
	 * @return the dyn_att_7
	 */
	public String getDyn_att_7() {
		return dyn_att_7;
	}

	/**
	 * @param dyn_att_7 the dyn_att_7 to set
	 */
	public void setDyn_att_7(String dyn_att_7) {
		this.dyn_att_7 = dyn_att_7;
	}

	/**
	 * @return the dyn_att_8
	 */
	public String getDyn_att_8() {
		return dyn_att_8;
	}

	/**
	 * @param dyn_att_8 the dyn_att_8 to set
	 */
	public void setDyn_att_8(String dyn_att_8) {
		this.dyn_att_8 = dyn_att_8;
	}

	/**
	 * @return the dyn_att_9
	 */
	public String getDyn_att_9() {
		return dyn_att_9;
	}

	/**
	 * @param dyn_att_9 the dyn_att_9 to set
	 */
	public void setDyn_att_9(String dyn_att_9) {
		this.dyn_att_9 = dyn_att_9;
	}

	/**
	 * @return the dyn_att_10
	 */
	public String getDyn_att_10() {
		return dyn_att_10;
	}

	/**
	 * @param dyn_att_10 the dyn_att_10 to set
	 */
	public void setDyn_att_10(String dyn_att_10) {
		this.dyn_att_10 = dyn_att_10;
	}

	/**
	 * @return the dyn_att_11
	 */
	public Integer getDyn_att_11() {
		return dyn_att_11;
	}

	/**
	 * @param dyn_att_11 the dyn_att_11 to set
	 */
	public void setDyn_att_11(Integer dyn_att_11) {
		this.dyn_att_11 = dyn_att_11;
	}

	/**
	 * @return the dyn_att_12
	 */
	public Integer getDyn_att_12() {
		return dyn_att_12;
	}

	/**
	 * @param dyn_att_12 the dyn_att_12 to set
	 */
	public void setDyn_att_12(Integer dyn_att_12) {
		this.dyn_att_12 = dyn_att_12;
	}

	/**
	 * @return the dyn_att_13
	 */
	public Integer getDyn_att_13() {
		return dyn_att_13;
	}

	/**
	 * @param dyn_att_13 the dyn_att_13 to set
	 */
	public void setDyn_att_13(Integer dyn_att_13) {
		this.dyn_att_13 = dyn_att_13;
	}

	/**
	 * @return the dyn_att_14
	 */
	public Integer getDyn_att_14() {
		return dyn_att_14;
	}

	/**
	 * @param dyn_att_14 the dyn_att_14 to set
	 */
	public void setDyn_att_14(Integer dyn_att_14) {
		this.dyn_att_14 = dyn_att_14;
	}

	/**
	 * @return the dyn_att_15
	 */
	public Integer getDyn_att_15() {
		return dyn_att_15;
	}

	/**
	 * @param dyn_att_15 the dyn_att_15 to set
	 */
	public void setDyn_att_15(Integer dyn_att_15) {
		this.dyn_att_15 = dyn_att_15;
	}

	/**
	 * @return the dyn_att_16
	 */
	public Integer getDyn_att_16() {
		return dyn_att_16;
	}

	/**
	 * @param dyn_att_16 the dyn_att_16 to set
	 */
	public void setDyn_att_16(Integer dyn_att_16) {
		this.dyn_att_16 = dyn_att_16;
	}

	/**
	 * @return the dyn_att_17
	 */
	public Integer getDyn_att_17() {
		return dyn_att_17;
	}

	/**
	 * @param dyn_att_17 the dyn_att_17 to set
	 */
	public void setDyn_att_17(Integer dyn_att_17) {
		this.dyn_att_17 = dyn_att_17;
	}

	/**
	 * @return the dyn_att_18
	 */
	public Integer getDyn_att_18() {
		return dyn_att_18;
	}

	/**
	 * @param dyn_att_18 the dyn_att_18 to set
	 */
	public void setDyn_att_18(Integer dyn_att_18) {
		this.dyn_att_18 = dyn_att_18;
	}

	/**
	 * @return the dyn_att_19
	 */
	public Integer getDyn_att_19() {
		return dyn_att_19;
	}

	/**
	 * @param dyn_att_19 the dyn_att_19 to set
	 */
	public void setDyn_att_19(Integer dyn_att_19) {
		this.dyn_att_19 = dyn_att_19;
	}

	/**
	 * @return the dyn_att_20
	 */
	public Integer getDyn_att_20() {
		return dyn_att_20;
	}

	/**
	 * @param dyn_att_20 the dyn_att_20 to set
	 */
	public void setDyn_att_20(Integer dyn_att_20) {
		this.dyn_att_20 = dyn_att_20;
	}

	/**
	 * @return the dyn_att_21
	 */
	public Double getDyn_att_21() {
		return dyn_att_21;
	}

	/**
	 * @param dyn_att_21 the dyn_att_21 to set
	 */
	public void setDyn_att_21(Double dyn_att_21) {
		this.dyn_att_21 = dyn_att_21;
	}

	/**
	 * @return the dyn_att_22
	 */
	public Double getDyn_att_22() {
		return dyn_att_22;
	}

	/**
	 * @param dyn_att_22 the dyn_att_22 to set
	 */
	public void setDyn_att_22(Double dyn_att_22) {
		this.dyn_att_22 = dyn_att_22;
	}

	/**
	 * @return the dyn_att_23
	 */
	public Double getDyn_att_23() {
		return dyn_att_23;
	}

	/**
	 * @param dyn_att_23 the dyn_att_23 to set
	 */
	public void setDyn_att_23(Double dyn_att_23) {
		this.dyn_att_23 = dyn_att_23;
	}

	/**
	 * @return the dyn_att_24
	 */
	public Double getDyn_att_24() {
		return dyn_att_24;
	}

	/**
	 * @param dyn_att_24 the dyn_att_24 to set
	 */
	public void setDyn_att_24(Double dyn_att_24) {
		this.dyn_att_24 = dyn_att_24;
	}

	/**
	 * @return the dyn_att_25
	 */
	public Double getDyn_att_25() {
		return dyn_att_25;
	}

	/**
	 * @param dyn_att_25 the dyn_att_25 to set
	 */
	public void setDyn_att_25(Double dyn_att_25) {
		this.dyn_att_25 = dyn_att_25;
	}

	/**
	 * @return the dyn_att_26
	 */
	public java.util.Date getDyn_att_26() {
		// Returns the stored Date object itself, so mutating the result changes this embeddable's
		// state.
		return dyn_att_26;
	}

	/**
	 * @param dyn_att_26 the dyn_att_26 to set
	 */
	public void setDyn_att_26(java.util.Date dyn_att_26) {
		// Keeps the caller's Date reference, so later changes the caller makes to that object show
		// up here.
		this.dyn_att_26 = dyn_att_26;
	}

	/**
	 * @return the dyn_att_27
	 */
	public java.util.Date getDyn_att_27() {
		return dyn_att_27;
	}

	/**
	 * @param dyn_att_27 the dyn_att_27 to set
	 */
	public void setDyn_att_27(java.util.Date dyn_att_27) {
		this.dyn_att_27 = dyn_att_27;
	}

	/**
	 * @return the dyn_att_28
	 */
	public java.util.Date getDyn_att_28() {
		return dyn_att_28;
	}

	/**
	 * @param dyn_att_28 the dyn_att_28 to set
	 */
	public void setDyn_att_28(java.util.Date dyn_att_28) {
		this.dyn_att_28 = dyn_att_28;
	}

	/**
	 * @return the dyn_att_29
	 */
	public java.util.Date getDyn_att_29() {
		return dyn_att_29;
	}

	/**
	 * @param dyn_att_29 the dyn_att_29 to set
	 */
	public void setDyn_att_29(java.util.Date dyn_att_29) {
		this.dyn_att_29 = dyn_att_29;
	}

	/**
	 * @return the dyn_att_30
	 */
	public java.util.Date getDyn_att_30() {
		return dyn_att_30;
	}

	/**
	 * @param dyn_att_30 the dyn_att_30 to set
	 */
	public void setDyn_att_30(java.util.Date dyn_att_30) {
		this.dyn_att_30 = dyn_att_30;
	}
}
