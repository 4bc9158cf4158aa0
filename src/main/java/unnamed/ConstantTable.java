/*
 * Holds a few long codes and creates many more whose results are discarded, all during class
 * initialization. Java runs static blocks and static field initializers top to bottom, so
 * interleaving IntentFactory.code and CodeGroups.define calls with the field declarations fixes
 * the call order. Moving a field or a block changes that order. sameValue compares two such codes
 * by plain equality.
 */
package unnamed;

public abstract class ConstantTable {

	/**
	 * Compares the raw long values with ==, so two codes match only when every bit is identical.
	 */
	public static final boolean sameValue(long a, long b) {
		return a == b;
	}

	// Every code is created in this fixed order; only some of them are kept as constants.
	public static final int CODE_0 = 0;

	static {
		// code(0) is still called here although CODE_0 above is a plain int constant 0 that never
		// goes through the factory. Reading CODE_0 does not initialize the class, so it never
		// triggers these calls.
		IntentFactory.code(0);
		IntentFactory.code(1);
		IntentFactory.code(2);
		IntentFactory.code(3);
	}

	/**
	 * This is the first kept code: the results of code(0) to code(3) above are thrown away, so
	 * only the fact and order of those calls matter.
	 */
	public static final long CODE_4 = IntentFactory.code(4);

	static {
		IntentFactory.code(259);
	}

	public static final long CODE_260 = IntentFactory.code(260);

	public static final long CODE_261 = IntentFactory.code(261);

	static {
		// Each define call passes five codes at once, and the listed numbers jump around, so keep
		// each call's argument order and position unchanged when editing.
		CodeGroups.define(262, 263, 280, 281, 282);
		IntentFactory.code(283);
		IntentFactory.code(5);
		IntentFactory.code(6);
	}

	public static final long CODE_19 = IntentFactory.code(19);

	public static final long CODE_20 = IntentFactory.code(20);

	public static final long CODE_21 = IntentFactory.code(21);

	public static final long CODE_22 = IntentFactory.code(22);

	public static final long CODE_23 = IntentFactory.code(23);

	static {
		// From here on most codes go through define in groups of five, and each block ends with
		// one or more single code calls.
		CodeGroups.define(268, 269, 270, 271, 24);
		CodeGroups.define(25, 26, 27, 28, 7);
		CodeGroups.define(8, 9, 10, 11, 12);
		CodeGroups.define(13, 14, 15, 16, 81);
		CodeGroups.define(69, 17, 70, 18, 29);
		CodeGroups.define(30, 31, 32, 33, 34);
		CodeGroups.define(35, 36, 37, 38, 39);
		CodeGroups.define(40, 41, 42, 43, 44);
		CodeGroups.define(45, 46, 47, 48, 49);
		CodeGroups.define(50, 51, 52, 53, 54);
		CodeGroups.define(55, 56, 57, 58, 59);
		IntentFactory.code(60);
	}

	public static final long CODE_61 = IntentFactory.code(61);

	public static final long CODE_62 = IntentFactory.code(62);

	static {
		IntentFactory.code(63);
		IntentFactory.code(64);
		IntentFactory.code(65);
	}

	public static final long CODE_66 = IntentFactory.code(66);

	static {
		IntentFactory.code(67);
		IntentFactory.code(112);
	}

	public static final long CODE_111 = IntentFactory.code(111);

	static {
		CodeGroups.define(113, 114, 115, 116, 117);
		CodeGroups.define(118, 119, 120, 121, 122);
		CodeGroups.define(123, 124, 277, 278, 279);
		CodeGroups.define(68, 71, 72, 76, 73);
		CodeGroups.define(74, 75, 77, 78, 79);
		IntentFactory.code(80);
		IntentFactory.code(82);
		IntentFactory.code(83);
		IntentFactory.code(84);
	}

	public static final long CODE_92 = IntentFactory.code(92);

	public static final long CODE_93 = IntentFactory.code(93);

	static {
		CodeGroups.define(94, 95, 96, 97, 98);
		CodeGroups.define(99, 100, 101, 102, 103);
		CodeGroups.define(104, 105, 106, 107, 108);
		CodeGroups.define(109, 110, 188, 189, 190);
		CodeGroups.define(191, 192, 193, 194, 195);
		CodeGroups.define(196, 197, 198, 199, 200);
		CodeGroups.define(201, 202, 203, 125, 131);
		CodeGroups.define(132, 133, 134, 135, 136);
		CodeGroups.define(137, 138, 139, 140, 141);
		CodeGroups.define(142, 143, 144, 145, 146);
		CodeGroups.define(147, 148, 149, 150, 151);
		CodeGroups.define(152, 153, 154, 155, 156);
		IntentFactory.code(157);
		IntentFactory.code(158);
		IntentFactory.code(159);
	}

	public static final long CODE_160 = IntentFactory.code(160);

	static {
		CodeGroups.define(161, 162, 163, 126, 127);
		CodeGroups.define(85, 86, 130, 87, 88);
		CodeGroups.define(89, 90, 128, 222, 129);
		CodeGroups.define(226, 272, 273, 274, 275);
		CodeGroups.define(91, 164, 165, 166, 167);
		CodeGroups.define(168, 169, 170, 171, 172);
		CodeGroups.define(173, 174, 175, 176, 177);
		CodeGroups.define(178, 179, 180, 181, 182);
		CodeGroups.define(183, 184, 185, 186, 187);
		CodeGroups.define(204, 205, 206, 207, 208);
		CodeGroups.define(209, 210, 211, 212, 213);
		CodeGroups.define(214, 215, 216, 217, 218);
		CodeGroups.define(219, 220, 221, 223, 224);
		CodeGroups.define(276, 225, 229, 230, 231);
		CodeGroups.define(232, 233, 234, 235, 236);
		CodeGroups.define(237, 238, 239, 240, 241);
		CodeGroups.define(242, 243, 244, 245, 246);
		CodeGroups.define(247, 248, 249, 250, 251);
		CodeGroups.define(252, 253, 254, 255, 256);
		CodeGroups.define(257, 258, 264, 265, 266);
		CodeGroups.define(267, 284, 285, 286, 287);
		// code(288) is the last call made during initialization, so anything appended after it
		// runs once every field above is set.
		IntentFactory.code(288);
	}

}
