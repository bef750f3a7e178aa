/*
 * Holds thirty nullable, typed slots that JPA stores as extra columns of whatever entity embeds
 * this class. Slots 1 to 10 hold text, 11 to 20 whole numbers, 21 to 25 floating-point numbers and
 * 26 to 30 dates. Each slot has a getter and a setter that only read or assign the field.
 * QMasterSoftAttributes declares query paths with the same thirty names and types, so a slot's
 * name and Java type must stay in step across both classes.
 */
package io.github.renbetra.core.model.api.typed.columns;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class MasterSoftAttributes extends IMasterSoftAttributes {


	/**
	 * Text slots 1 to 10 are declared with a length of 255, which JPA uses for the column
	 * definition; the setters below do not check length, so any limit is enforced only by the
	 * database.
	 */
	@Column(name = "dyn_att_1", length = 255)
	protected String dyn_att_1;

	@Column(name = "dyn_att_2", length = 255)
	protected String dyn_att_2;

	@Column(name = "dyn_att_3", length = 255)
	protected String dyn_att_3;

	@Column(name = "dyn_att_4", length = 255)
	protected String dyn_att_4;

	@Column(name = "dyn_att_5", length = 255)
	protected String dyn_att_5;

	@Column(name = "dyn_att_6", length = 255)
	protected String dyn_att_6;

	@Column(name = "dyn_att_7", length = 255)
	protected String dyn_att_7;

	@Column(name = "dyn_att_8", length = 255)
	protected String dyn_att_8;

	@Column(name = "dyn_att_9", length = 255)
	protected String dyn_att_9;

	@Column(name = "dyn_att_10", length = 255)
	protected String dyn_att_10;

	/**
	 * Integer slots use the wrapper type rather than int, so a slot that was never set stays null
	 * in Java and in its column instead of turning into 0.
	 */
	@Column(name = "dyn_att_11")
	protected Integer dyn_att_11;

	@Column(name = "dyn_att_12")
	protected Integer dyn_att_12;

	@Column(name = "dyn_att_13")
	protected Integer dyn_att_13;

	@Column(name = "dyn_att_14")
	protected Integer dyn_att_14;

	@Column(name = "dyn_att_15")
	protected Integer dyn_att_15;

	@Column(name = "dyn_att_16")
	protected Integer dyn_att_16;

	@Column(name = "dyn_att_17")
	protected Integer dyn_att_17;

	@Column(name = "dyn_att_18")
	protected Integer dyn_att_18;

	@Column(name = "dyn_att_19")
	protected Integer dyn_att_19;

	@Column(name = "dyn_att_20")
	protected Integer dyn_att_20;

	/**
	 * Double slots likewise stay null when unset; as binary floating point, a value such as 0.1 is
	 * held only approximately, so exact equality tests against these slots can miss.
	 */
	@Column(name = "dyn_att_21")
	protected Double dyn_att_21;

	@Column(name = "dyn_att_22")
	protected Double dyn_att_22;

	@Column(name = "dyn_att_23")
	protected Double dyn_att_23;

	@Column(name = "dyn_att_24")
	protected Double dyn_att_24;

	@Column(name = "dyn_att_25")
	protected Double dyn_att_25;

	/**
	 * Date slots keep the java.util.Date instance passed to the setter itself, so mutating that
	 * Date afterwards also changes what this slot holds and what will be written.
	 */
	@Column(name = "dyn_att_26")
	protected Date dyn_att_26;

	@Column(name = "dyn_att_27")
	protected Date dyn_att_27;

	@Column(name = "dyn_att_28")
	protected Date dyn_att_28;

	@Column(name = "dyn_att_29")
	protected Date dyn_att_29;

	@Column(name = "dyn_att_30")
	protected Date dyn_att_30;

	/**
	 * Every getter and setter from here down only returns or assigns its field, with no checking
	 * or conversion; null goes in and comes out unchanged and is how an empty slot is represented.
	 */
	public String getDyn_att_1() {
		return dyn_att_1;
	}

	public void setDyn_att_1(String dyn_att_1) {
		this.dyn_att_1 = dyn_att_1;
	}

	public String getDyn_att_2() {
		return dyn_att_2;
	}

	public void setDyn_att_2(String dyn_att_2) {
		this.dyn_att_2 = dyn_att_2;
	}

	public String getDyn_att_3() {
		return dyn_att_3;
	}

	public void setDyn_att_3(String dyn_att_3) {
		this.dyn_att_3 = dyn_att_3;
	}

	public String getDyn_att_4() {
		return dyn_att_4;
	}

	public void setDyn_att_4(String dyn_att_4) {
		this.dyn_att_4 = dyn_att_4;
	}

	public String getDyn_att_5() {
		return dyn_att_5;
	}

	public void setDyn_att_5(String dyn_att_5) {
		this.dyn_att_5 = dyn_att_5;
	}

	public String getDyn_att_6() {
		return dyn_att_6;
	}

	public void setDyn_att_6(String dyn_att_6) {
		this.dyn_att_6 = dyn_att_6;
	}

	public String getDyn_att_7() {
		return dyn_att_7;
	}

	public void setDyn_att_7(String dyn_att_7) {
		this.dyn_att_7 = dyn_att_7;
	}

	public String getDyn_att_8() {
		return dyn_att_8;
	}

	public void setDyn_att_8(String dyn_att_8) {
		this.dyn_att_8 = dyn_att_8;
	}

	public String getDyn_att_9() {
		return dyn_att_9;
	}

	public void setDyn_att_9(String dyn_att_9) {
		this.dyn_att_9 = dyn_att_9;
	}

	public String getDyn_att_10() {
		return dyn_att_10;
	}

	public void setDyn_att_10(String dyn_att_10) {
		this.dyn_att_10 = dyn_att_10;
	}

	public Integer getDyn_att_11() {
		return dyn_att_11;
	}

	public void setDyn_att_11(Integer dyn_att_11) {
		this.dyn_att_11 = dyn_att_11;
	}

	public Integer getDyn_att_12() {
		return dyn_att_12;
	}

	public void setDyn_att_12(Integer dyn_att_12) {
		this.dyn_att_12 = dyn_att_12;
	}

	public Integer getDyn_att_13() {
		return dyn_att_13;
	}

	public void setDyn_att_13(Integer dyn_att_13) {
		this.dyn_att_13 = dyn_att_13;
	}

	public Integer getDyn_att_14() {
		return dyn_att_14;
	}

	public void setDyn_att_14(Integer dyn_att_14) {
		this.dyn_att_14 = dyn_att_14;
	}

	public Integer getDyn_att_15() {
		return dyn_att_15;
	}

	public void setDyn_att_15(Integer dyn_att_15) {
		this.dyn_att_15 = dyn_att_15;
	}

	public Integer getDyn_att_16() {
		return dyn_att_16;
	}

	public void setDyn_att_16(Integer dyn_att_16) {
		this.dyn_att_16 = dyn_att_16;
	}

	public Integer getDyn_att_17() {
		return dyn_att_17;
	}

	public void setDyn_att_17(Integer dyn_att_17) {
		this.dyn_att_17 = dyn_att_17;
	}

	public Integer getDyn_att_18() {
		return dyn_att_18;
	}

	public void setDyn_att_18(Integer dyn_att_18) {
		this.dyn_att_18 = dyn_att_18;
	}

	public Integer getDyn_att_19() {
		return dyn_att_19;
	}

	public void setDyn_att_19(Integer dyn_att_19) {
		this.dyn_att_19 = dyn_att_19;
	}

	public Integer getDyn_att_20() {
		return dyn_att_20;
	}

	public void setDyn_att_20(Integer dyn_att_20) {
		this.dyn_att_20 = dyn_att_20;
	}

	public Double getDyn_att_21() {
		return dyn_att_21;
	}

	public void setDyn_att_21(Double dyn_att_21) {
		this.dyn_att_21 = dyn_att_21;
	}

	public Double getDyn_att_22() {
		return dyn_att_22;
	}

	public void setDyn_att_22(Double dyn_att_22) {
		this.dyn_att_22 = dyn_att_22;
	}

	public Double getDyn_att_23() {
		return dyn_att_23;
	}

	public void setDyn_att_23(Double dyn_att_23) {
		this.dyn_att_23 = dyn_att_23;
	}

	public Double getDyn_att_24() {
		return dyn_att_24;
	}

	public void setDyn_att_24(Double dyn_att_24) {
		this.dyn_att_24 = dyn_att_24;
	}

	public Double getDyn_att_25() {
		return dyn_att_25;
	}

	public void setDyn_att_25(Double dyn_att_25) {
		this.dyn_att_25 = dyn_att_25;
	}

	public Date getDyn_att_26() {
		return dyn_att_26;
	}

	public void setDyn_att_26(Date dyn_att_26) {
		this.dyn_att_26 = dyn_att_26;
	}

	public Date getDyn_att_27() {
		return dyn_att_27;
	}

	public void setDyn_att_27(Date dyn_att_27) {
		this.dyn_att_27 = dyn_att_27;
	}

	public Date getDyn_att_28() {
		return dyn_att_28;
	}

	public void setDyn_att_28(Date dyn_att_28) {
		this.dyn_att_28 = dyn_att_28;
	}

	public Date getDyn_att_29() {
		return dyn_att_29;
	}

	public void setDyn_att_29(Date dyn_att_29) {
		this.dyn_att_29 = dyn_att_29;
	}

	public Date getDyn_att_30() {
		return dyn_att_30;
	}

	public void setDyn_att_30(Date dyn_att_30) {
		this.dyn_att_30 = dyn_att_30;
	}

}
