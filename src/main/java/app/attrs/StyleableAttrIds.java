/*
 * Holds 224 tables of int identifiers as public static arrays. They are declared first and then
 * all filled in by one static block, so the first read of any field builds every table at once.
 * The values fall into two separate numeric bands, one near 16.8 million and one near 2.13
 * billion. In every table that mixes the two bands, the lower-band values come first. The class
 * declares no methods, so the only structure it gives a value is its field and its index within
 * that field's array.
 */
package app.attrs;

/**
 * Has no instance fields and no methods, only class-level data. Code that uses it reads a field
 * such as StyleableAttrIds.attrIdsSet001 directly; an instance would give access to nothing more
 * than the class name already does.
 */
public final class StyleableAttrIds
{
	/**
	 * Like every field here, this is a blank final: it has no initializer of its own. The compiler
	 * therefore requires the static block to assign it exactly once, and a missing or doubled
	 * assignment fails to compile rather than leaving null at run time.
	 */
	public static final int[] attrIdsSet001;
	/**
	 * final fixes only the reference; the int elements can still be written. A store such as
	 * attrIdsSet002[0] = 0 from any class would change what every later reader of the field sees,
	 * so the contents are to be left as they are.
	 */
	public static final int[] attrIdsSet002;
	public static final int[] attrIdsSet003;
	/**
	 * One of five fields (attrIdsSet004, 022, 086, 087 and 088) that the static block sets to a
	 * zero-length array rather than leaving null. Callers can read length or loop over any field
	 * without a null check.
	 */
	public static final int[] attrIdsSet004;
	public static final int[] attrIdsSet005;
	public static final int[] attrIdsSet006;
	public static final int[] attrIdsSet007;
	public static final int[] attrIdsSet008;
	public static final int[] attrIdsSet009;
	public static final int[] attrIdsSet010;
	public static final int[] attrIdsSet011;
	public static final int[] attrIdsSet012;
	public static final int[] attrIdsSet013;
	public static final int[] attrIdsSet014;
	public static final int[] attrIdsSet015;
	public static final int[] attrIdsSet016;
	public static final int[] attrIdsSet017;
	public static final int[] attrIdsSet018;
	public static final int[] attrIdsSet019;
	public static final int[] attrIdsSet020;
	public static final int[] attrIdsSet021;
	public static final int[] attrIdsSet022;
	public static final int[] attrIdsSet023;
	public static final int[] attrIdsSet024;
	public static final int[] attrIdsSet025;
	public static final int[] attrIdsSet026;
	public static final int[] attrIdsSet027;
	public static final int[] attrIdsSet028;
	public static final int[] attrIdsSet029;
	public static final int[] attrIdsSet030;
	public static final int[] attrIdsSet031;
	public static final int[] attrIdsSet032;
	public static final int[] attrIdsSet033;
	public static final int[] attrIdsSet034;
	public static final int[] attrIdsSet035;
	public static final int[] attrIdsSet036;
	public static final int[] attrIdsSet037;
	public static final int[] attrIdsSet038;
	public static final int[] attrIdsSet039;
	public static final int[] attrIdsSet040;
	public static final int[] attrIdsSet041;
	public static final int[] attrIdsSet042;
	public static final int[] attrIdsSet043;
	public static final int[] attrIdsSet044;
	public static final int[] attrIdsSet045;
	public static final int[] attrIdsSet046;
	public static final int[] attrIdsSet047;
	public static final int[] attrIdsSet048;
	public static final int[] attrIdsSet049;
	public static final int[] attrIdsSet050;
	public static final int[] attrIdsSet051;
	public static final int[] attrIdsSet052;
	public static final int[] attrIdsSet053;
	public static final int[] attrIdsSet054;
	public static final int[] attrIdsSet055;
	public static final int[] attrIdsSet056;
	public static final int[] attrIdsSet057;
	public static final int[] attrIdsSet058;
	public static final int[] attrIdsSet059;
	public static final int[] attrIdsSet060;
	public static final int[] attrIdsSet061;
	public static final int[] attrIdsSet062;
	public static final int[] attrIdsSet063;
	public static final int[] attrIdsSet064;
	public static final int[] attrIdsSet065;
	public static final int[] attrIdsSet066;
	public static final int[] attrIdsSet067;
	public static final int[] attrIdsSet068;
	public static final int[] attrIdsSet069;
	public static final int[] attrIdsSet070;
	public static final int[] attrIdsSet071;
	public static final int[] attrIdsSet072;
	public static final int[] attrIdsSet073;
	public static final int[] attrIdsSet074;
	public static final int[] attrIdsSet075;
	public static final int[] attrIdsSet076;
	public static final int[] attrIdsSet077;
	public static final int[] attrIdsSet078;
	public static final int[] attrIdsSet079;
	public static final int[] attrIdsSet080;
	public static final int[] attrIdsSet081;
	public static final int[] attrIdsSet082;
	public static final int[] attrIdsSet083;
	public static final int[] attrIdsSet084;
	public static final int[] attrIdsSet085;
	public static final int[] attrIdsSet086;
	public static final int[] attrIdsSet087;
	public static final int[] attrIdsSet088;
	public static final int[] attrIdsSet089;
	public static final int[] attrIdsSet090;
	public static final int[] attrIdsSet091;
	public static final int[] attrIdsSet092;
	public static final int[] attrIdsSet093;
	public static final int[] attrIdsSet094;
	public static final int[] attrIdsSet095;
	public static final int[] attrIdsSet096;
	public static final int[] attrIdsSet097;
	public static final int[] attrIdsSet098;
	public static final int[] attrIdsSet099;
	public static final int[] attrIdsSet100;
	public static final int[] attrIdsSet101;
	public static final int[] attrIdsSet102;
	public static final int[] attrIdsSet103;
	public static final int[] attrIdsSet104;
	public static final int[] attrIdsSet105;
	public static final int[] attrIdsSet106;
	public static final int[] attrIdsSet107;
	public static final int[] attrIdsSet108;
	public static final int[] attrIdsSet109;
	public static final int[] attrIdsSet110;
	public static final int[] attrIdsSet111;
	public static final int[] attrIdsSet112;
	public static final int[] attrIdsSet113;
	public static final int[] attrIdsSet114;
	public static final int[] attrIdsSet115;
	public static final int[] attrIdsSet116;
	public static final int[] attrIdsSet117;
	public static final int[] attrIdsSet118;
	public static final int[] attrIdsSet119;
	public static final int[] attrIdsSet120;
	public static final int[] attrIdsSet121;
	public static final int[] attrIdsSet122;
	public static final int[] attrIdsSet123;
	public static final int[] attrIdsSet124;
	public static final int[] attrIdsSet125;
	public static final int[] attrIdsSet126;
	public static final int[] attrIdsSet127;
	public static final int[] attrIdsSet128;
	public static final int[] attrIdsSet129;
	public static final int[] attrIdsSet130;
	public static final int[] attrIdsSet131;
	public static final int[] attrIdsSet132;
	public static final int[] attrIdsSet133;
	public static final int[] attrIdsSet134;
	public static final int[] attrIdsSet135;
	public static final int[] attrIdsSet136;
	public static final int[] attrIdsSet137;
	public static final int[] attrIdsSet138;
	public static final int[] attrIdsSet139;
	public static final int[] attrIdsSet140;
	public static final int[] attrIdsSet141;
	public static final int[] attrIdsSet142;
	public static final int[] attrIdsSet143;
	public static final int[] attrIdsSet144;
	public static final int[] attrIdsSet145;
	public static final int[] attrIdsSet146;
	public static final int[] attrIdsSet147;
	public static final int[] attrIdsSet148;
	public static final int[] attrIdsSet149;
	public static final int[] attrIdsSet150;
	public static final int[] attrIdsSet151;
	public static final int[] attrIdsSet152;
	public static final int[] attrIdsSet153;
	public static final int[] attrIdsSet154;
	public static final int[] attrIdsSet155;
	public static final int[] attrIdsSet156;
	public static final int[] attrIdsSet157;
	public static final int[] attrIdsSet158;
	public static final int[] attrIdsSet159;
	public static final int[] attrIdsSet160;
	public static final int[] attrIdsSet161;
	public static final int[] attrIdsSet162;
	public static final int[] attrIdsSet163;
	public static final int[] attrIdsSet164;
	public static final int[] attrIdsSet165;
	public static final int[] attrIdsSet166;
	public static final int[] attrIdsSet167;
	public static final int[] attrIdsSet168;
	public static final int[] attrIdsSet169;
	public static final int[] attrIdsSet170;
	public static final int[] attrIdsSet171;
	public static final int[] attrIdsSet172;
	public static final int[] attrIdsSet173;
	public static final int[] attrIdsSet174;
	public static final int[] attrIdsSet175;
	public static final int[] attrIdsSet176;
	public static final int[] attrIdsSet177;
	public static final int[] attrIdsSet178;
	public static final int[] attrIdsSet179;
	public static final int[] attrIdsSet180;
	public static final int[] attrIdsSet181;
	public static final int[] attrIdsSet182;
	public static final int[] attrIdsSet183;
	public static final int[] attrIdsSet184;
	public static final int[] attrIdsSet185;
	public static final int[] attrIdsSet186;
	public static final int[] attrIdsSet187;
	public static final int[] attrIdsSet188;
	public static final int[] attrIdsSet189;
	public static final int[] attrIdsSet190;
	public static final int[] attrIdsSet191;
	public static final int[] attrIdsSet192;
	public static final int[] attrIdsSet193;
	public static final int[] attrIdsSet194;
	public static final int[] attrIdsSet195;
	public static final int[] attrIdsSet196;
	public static final int[] attrIdsSet197;
	public static final int[] attrIdsSet198;
	public static final int[] attrIdsSet199;
	public static final int[] attrIdsSet200;
	public static final int[] attrIdsSet201;
	public static final int[] attrIdsSet202;
	public static final int[] attrIdsSet203;
	public static final int[] attrIdsSet204;
	public static final int[] attrIdsSet205;
	public static final int[] attrIdsSet206;
	public static final int[] attrIdsSet207;
	public static final int[] attrIdsSet208;
	public static final int[] attrIdsSet209;
	public static final int[] attrIdsSet210;
	public static final int[] attrIdsSet211;
	public static final int[] attrIdsSet212;
	public static final int[] attrIdsSet213;
	public static final int[] attrIdsSet214;
	public static final int[] attrIdsSet215;
	public static final int[] attrIdsSet216;
	public static final int[] attrIdsSet217;
	public static final int[] attrIdsSet218;
	public static final int[] attrIdsSet219;
	public static final int[] attrIdsSet220;
	public static final int[] attrIdsSet221;
	public static final int[] attrIdsSet222;
	public static final int[] attrIdsSet223;
	/**
	 * The last field declared and the last one the static block assigns, so by the time its array
	 * is stored every other table already exists.
	 */
	public static final int[] attrIdsSet224;
	
	/**
	 * Runs once, during class initialization, and the JVM triggers that on the first outside read
	 * of any of these fields, because arrays are not compile-time constants. No table is built
	 * from another, so the order of the assignments does not affect any value. If an allocation
	 * here threw, the class would fail to initialize, and later uses of any field would throw as
	 * well.
	 */
	static
	{
		// Twenty-nine entries in ascending order, including the contiguous run 2130969024 through
		// 2130969029. Five of its values (2130968683, 2130968691, 2130969282, 2130970008 and
		// 2130970162) reappear in attrIdsSet005. Each array creation expression allocates its own
		// array, so editing one table never changes the other.
		attrIdsSet001 = new int[]
		{
			2130968683,
			2130968691,
			2130968692,
			2130969024,
			2130969025,
			2130969026,
			2130969027,
			2130969028,
			2130969029,
			2130969069,
			2130969104,
			2130969105,
			2130969140,
			2130969282,
			2130969291,
			2130969300,
			2130969301,
			2130969305,
			2130969328,
			2130969355,
			2130969490,
			2130969646,
			2130969718,
			2130969731,
			2130969732,
			2130970004,
			2130970008,
			2130970146,
			2130970162
		};
		// A one-element table: its length is 1 and index 0 is the only valid position. The value
		// 16842931 also comes first in attrIdsSet060, attrIdsSet095 and attrIdsSet143, because it
		// is the smallest value in each of them.
		attrIdsSet002 = new int[]
		{
			16842931
		};
		// The single value 16843071 also appears in attrIdsSet038 (as its first entry), in the
		// long tables 052, 053, 056 and 057, and in attrIdsSet205 and attrIdsSet208.
		attrIdsSet003 = new int[]
		{
			16843071
		};
		// A zero-length table: a for-each loop over it runs no times, and reading index 0 throws
		// ArrayIndexOutOfBoundsException. Each new int[0] creates a distinct object, so
		// attrIdsSet004 == attrIdsSet022 is false, while Arrays.equals on the two is true.
		attrIdsSet004 = new int[0];
		// Of these six values, 2130968923 is the only one missing from attrIdsSet001. It sits
		// between 2130968691 and 2130969282, which keeps the list ascending.
		attrIdsSet005 = new int[]
		{
			2130968683,
			2130968691,
			2130968923,
			2130969282,
			2130970008,
			2130970162
		};
		// Twelve entries in three groups: 2130968621, 2130968622 and 2130968624; then 2130968780
		// through 2130968782; then 2130969664 through 2130969669. The gap at 2130968623 in the
		// first group is exactly the value held by attrIdsSet007.
		attrIdsSet006 = new int[]
		{
			2130968621,
			2130968622,
			2130968624,
			2130968780,
			2130968781,
			2130968782,
			2130969664,
			2130969665,
			2130969666,
			2130969667,
			2130969668,
			2130969669
		};
		// This value fits between index 1 and index 2 of attrIdsSet006. Adding it there would move
		// 2130968624 from index 2 to index 3 and shift each later entry by one, so any reader that
		// indexes that table by position would see different values.
		attrIdsSet007 = new int[]
		{
			2130968623
		};
		attrIdsSet008 = new int[]
		{
			2130969169,
			2130969334
		};
		// The skipped middle value 2130968629 appears instead in attrIdsSet027.
		attrIdsSet009 = new int[]
		{
			2130968628,
			2130968630
		};
		// Its first value, 16842755, is the whole of attrIdsSet064 and attrIdsSet077 and also the
		// first entry of attrIdsSet075, 076 and 134. Its second value, 2130968586, is also the
		// second entry of attrIdsSet135.
		attrIdsSet010 = new int[]
		{
			16842755,
			2130968586,
			2130969073,
			2130969074,
			2130970049
		};
		attrIdsSet011 = new int[]
		{
			2130968654
		};
		attrIdsSet012 = new int[]
		{
			2130968634,
			2130968635,
			2130968636
		};
		// The gap at 2130968646 between the first and second entries is the one value in
		// attrIdsSet015.
		attrIdsSet013 = new int[]
		{
			2130968640,
			2130968645,
			2130968647,
			2130968648
		};
		attrIdsSet014 = new int[]
		{
			16842994,
			2130968760,
			2130968763,
			2130969478,
			2130969479,
			2130969641,
			2130969920,
			2130969932
		};
		attrIdsSet015 = new int[]
		{
			2130968646
		};
		// Six lower-band values, identical in content and order to attrIdsSet194, but stored as a
		// separate array. Arrays.equals(attrIdsSet016, attrIdsSet194) is true, while the
		// references differ, so a change made here does not reach attrIdsSet194.
		attrIdsSet016 = new int[]
		{
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
		};
		// 16843161 is shared by this table, attrIdsSet018 (as its first entry) and attrIdsSet195
		// (as its only entry).
		attrIdsSet017 = new int[]
		{
			16842960,
			16843161
		};
		attrIdsSet018 = new int[]
		{
			16843161,
			16843849,
			16843850,
			16843851
		};
		// Nine entries: three lower-band values at indices 0 to 2, then six upper-band values at
		// indices 3 to 8.
		attrIdsSet019 = new int[]
		{
			16842964,
			16843919,
			16844096,
			2130969140,
			2130969170,
			2130969463,
			2130969464,
			2130969465,
			2130969993
		};
		// The two values missing between 2130969985 and 2130969989, namely 2130969987 and
		// 2130969988, make up attrIdsSet110.
		attrIdsSet020 = new int[]
		{
			2130969984,
			2130969985,
			2130969989,
			2130969990
		};
		// These three contiguous values lie in the stretch that attrIdsSet052 skips between
		// 2130969456 and 2130969461.
		attrIdsSet021 = new int[]
		{
			2130969458,
			2130969459,
			2130969460
		};
		attrIdsSet022 = new int[0];
		attrIdsSet023 = new int[]
		{
			16843033,
			2130969972,
			2130970143,
			2130970144
		};
		attrIdsSet024 = new int[]
		{
			16843074,
			2130970136,
			2130970137,
			2130970138
		};
		// All seven entries belong to the lower band; no upper-band value appears.
		attrIdsSet025 = new int[]
		{
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
		};
		// Twenty-two entries. The run 2130969120 to 2130969128 skips 2130969124, which appears in
		// attrIdsSet065. Its last four values (2130969258, 2130969267, 2130970054 and 2130970110)
		// are also the last four of attrIdsSet202.
		attrIdsSet026 = new int[]
		{
			16842804,
			2130968674,
			2130968675,
			2130968676,
			2130968677,
			2130968678,
			2130969120,
			2130969121,
			2130969122,
			2130969123,
			2130969125,
			2130969126,
			2130969127,
			2130969128,
			2130969144,
			2130969214,
			2130969258,
			2130969267,
			2130969382,
			2130969469,
			2130970054,
			2130970110
		};
		// The longest table here, with 127 entries, so its valid indices run from 0 to 126. The
		// two lower-band values sit at indices 0 and 1. It ends with the ten contiguous values
		// 2130970239 through 2130970248.
		attrIdsSet027 = new int[]
		{
			16842839,
			16842926,
			2130968587,
			2130968588,
			2130968589,
			2130968590,
			2130968591,
			2130968592,
			2130968593,
			2130968594,
			2130968595,
			2130968596,
			2130968597,
			2130968598,
			2130968599,
			2130968601,
			2130968602,
			2130968603,
			2130968604,
			2130968605,
			2130968606,
			2130968607,
			2130968608,
			2130968609,
			2130968610,
			2130968611,
			2130968612,
			2130968613,
			2130968614,
			2130968615,
			2130968616,
			2130968617,
			2130968618,
			2130968619,
			2130968629,
			2130968641,
			2130968642,
			2130968643,
			2130968644,
			2130968672,
			2130968732,
			2130968752,
			2130968753,
			2130968754,
			2130968755,
			2130968756,
			2130968765,
			2130968766,
			2130968852,
			2130968863,
			2130968937,
			2130968938,
			2130968939,
			2130968941,
			2130968942,
			2130968943,
			2130968944,
			2130968969,
			2130968971,
			2130968993,
			2130969039,
			2130969091,
			2130969092,
			2130969093,
			2130969107,
			2130969112,
			2130969132,
			2130969133,
			2130969137,
			2130969138,
			2130969139,
			2130969300,
			2130969321,
			2130969474,
			2130969475,
			2130969476,
			2130969477,
			2130969480,
			2130969481,
			2130969482,
			2130969483,
			2130969484,
			2130969485,
			2130969486,
			2130969487,
			2130969488,
			2130969681,
			2130969682,
			2130969683,
			2130969717,
			2130969719,
			2130969739,
			2130969741,
			2130969742,
			2130969743,
			2130969856,
			2130969859,
			2130969860,
			2130969861,
			2130969960,
			2130969961,
			2130970017,
			2130970077,
			2130970079,
			2130970080,
			2130970081,
			2130970083,
			2130970084,
			2130970085,
			2130970086,
			2130970098,
			2130970099,
			2130970165,
			2130970166,
			2130970168,
			2130970169,
			2130970221,
			2130970239,
			2130970240,
			2130970241,
			2130970242,
			2130970243,
			2130970244,
			2130970245,
			2130970246,
			2130970247,
			2130970248
		};
		attrIdsSet028 = new int[]
		{
			2130969755
		};
		// Nine contiguous values, 2130969793 to 2130969801. The next value up, 2130969802, is the
		// first entry of attrIdsSet123.
		attrIdsSet029 = new int[]
		{
			2130969793,
			2130969794,
			2130969795,
			2130969796,
			2130969797,
			2130969798,
			2130969799,
			2130969800,
			2130969801
		};
		// The stretch from 2130968695 to 2130968709 is complete except for 2130968700, so it holds
		// 14 entries rather than 15.
		attrIdsSet030 = new int[]
		{
			2130968684,
			2130968695,
			2130968696,
			2130968697,
			2130968698,
			2130968699,
			2130968701,
			2130968702,
			2130968703,
			2130968704,
			2130968705,
			2130968706,
			2130968707,
			2130968708,
			2130968709,
			2130969302,
			2130969303,
			2130969566,
			2130969654,
			2130969656,
			2130970218,
			2130970219
		};
		attrIdsSet031 = new int[]
		{
			16843065,
			2130969288,
			2130969329,
			2130969584,
			2130969913,
			2130969915,
			2130970178,
			2130970181,
			2130970186
		};
		// Seventeen entries, including the contiguous run 2130969190 to 2130969196, which is seven
		// values.
		attrIdsSet032 = new int[]
		{
			2130968639,
			2130968693,
			2130969140,
			2130969190,
			2130969191,
			2130969192,
			2130969193,
			2130969194,
			2130969195,
			2130969196,
			2130969292,
			2130969577,
			2130969645,
			2130969674,
			2130969676,
			2130969677,
			2130969753
		};
		attrIdsSet033 = new int[]
		{
			16843072,
			2130969013,
			2130969349
		};
		// Twenty-four entries. All seven values of attrIdsSet083 appear here too, as does the pair
		// 2130969880 and 2130969888 that makes up attrIdsSet113.
		attrIdsSet034 = new int[]
		{
			16843039,
			16843040,
			16843840,
			2130968693,
			2130968717,
			2130968718,
			2130968719,
			2130968720,
			2130968721,
			2130968723,
			2130968724,
			2130968725,
			2130968726,
			2130969274,
			2130969514,
			2130969515,
			2130969516,
			2130969674,
			2130969676,
			2130969677,
			2130969680,
			2130969880,
			2130969888,
			2130969912
		};
		attrIdsSet035 = new int[]
		{
			2130968650
		};
		attrIdsSet036 = new int[]
		{
			2130969462,
			2130969581,
			2130969761
		};
		attrIdsSet037 = new int[]
		{
			2130969738,
			2130969911
		};
		// Thirteen entries. From the run 2130969030 to 2130969036 it lists five values, skipping
		// 2130969032 and 2130969035; attrIdsSet180 carries the full run of seven.
		attrIdsSet038 = new int[]
		{
			16843071,
			16843072,
			2130968783,
			2130968785,
			2130968786,
			2130968788,
			2130968789,
			2130968790,
			2130969030,
			2130969031,
			2130969033,
			2130969034,
			2130969036
		};
		// Ten contiguous values, 2130968792 to 2130968801. attrIdsSet061 starts at 2130968802, so
		// the two tables together cover one unbroken stretch.
		attrIdsSet039 = new int[]
		{
			2130968792,
			2130968793,
			2130968794,
			2130968795,
			2130968796,
			2130968797,
			2130968798,
			2130968799,
			2130968800,
			2130968801
		};
		attrIdsSet040 = new int[]
		{
			16843016,
			2130968849,
			2130968850,
			2130968851
		};
		// Forty-two entries, of which the first seven are lower-band values.
		attrIdsSet041 = new int[]
		{
			16842804,
			16842901,
			16842904,
			16842923,
			16843039,
			16843087,
			16843237,
			2130968855,
			2130968856,
			2130968860,
			2130968861,
			2130968864,
			2130968865,
			2130968866,
			2130968868,
			2130968869,
			2130968870,
			2130968871,
			2130968872,
			2130968873,
			2130968874,
			2130968879,
			2130968880,
			2130968881,
			2130968883,
			2130968916,
			2130968917,
			2130968918,
			2130968919,
			2130968920,
			2130968921,
			2130968922,
			2130969156,
			2130969289,
			2130969306,
			2130969310,
			2130969762,
			2130969880,
			2130969888,
			2130969917,
			2130970100,
			2130970115
		};
		attrIdsSet042 = new int[]
		{
			2130968854,
			2130968875,
			2130968876,
			2130968877,
			2130969862,
			2130969933,
			2130969934
		};
		attrIdsSet043 = new int[]
		{
			2130968903,
			2130968904,
			2130968905,
			2130968906,
			2130968907
		};
		// Nine contiguous values, 2130968884 to 2130968892, so the value at index i is 2130968884
		// + i.
		attrIdsSet044 = new int[]
		{
			2130968884,
			2130968885,
			2130968886,
			2130968887,
			2130968888,
			2130968889,
			2130968890,
			2130968891,
			2130968892
		};
		attrIdsSet045 = new int[]
		{
			2130969330,
			2130969332,
			2130969333
		};
		attrIdsSet046 = new int[]
		{
			2130968911,
			2130968914
		};
		attrIdsSet047 = new int[]
		{
			2130968912,
			2130969546,
			2130969863
		};
		// Shares sixteen values with attrIdsSet197. Its other eight are 2130968930, 2130969181,
		// 2130969189, 2130969269, 2130969571, 2130970148, 2130970157 and 2130970161, giving 16 + 8
		// = 24 entries.
		attrIdsSet048 = new int[]
		{
			2130968928,
			2130968929,
			2130968930,
			2130969037,
			2130969174,
			2130969175,
			2130969176,
			2130969177,
			2130969178,
			2130969179,
			2130969180,
			2130969181,
			2130969189,
			2130969269,
			2130969571,
			2130969844,
			2130969846,
			2130969994,
			2130970146,
			2130970148,
			2130970149,
			2130970157,
			2130970161,
			2130970164
		};
		attrIdsSet049 = new int[]
		{
			2130969396,
			2130969397
		};
		attrIdsSet050 = new int[]
		{
			16843173,
			16843551,
			16844359,
			2130968651,
			2130969378
		};
		attrIdsSet051 = new int[]
		{
			16843015,
			2130968757,
			2130968768,
			2130968769
		};
		// One hundred twenty-four entries: 27 lower-band values followed by 97 upper-band ones.
		// From 2130969398 the values run unbroken to 2130969443, then skip 2130969444, 2130969454
		// and 2130969455, which appear together in attrIdsSet060.
		attrIdsSet052 = new int[]
		{
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968657,
			2130968660,
			2130968712,
			2130968713,
			2130968714,
			2130968848,
			2130969018,
			2130969019,
			2130969119,
			2130969238,
			2130969239,
			2130969240,
			2130969241,
			2130969242,
			2130969243,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969277,
			2130969398,
			2130969399,
			2130969400,
			2130969401,
			2130969402,
			2130969403,
			2130969404,
			2130969405,
			2130969406,
			2130969407,
			2130969408,
			2130969409,
			2130969410,
			2130969411,
			2130969412,
			2130969413,
			2130969414,
			2130969415,
			2130969416,
			2130969417,
			2130969418,
			2130969419,
			2130969420,
			2130969421,
			2130969422,
			2130969423,
			2130969424,
			2130969425,
			2130969426,
			2130969427,
			2130969428,
			2130969429,
			2130969430,
			2130969431,
			2130969432,
			2130969433,
			2130969434,
			2130969435,
			2130969436,
			2130969437,
			2130969438,
			2130969439,
			2130969440,
			2130969441,
			2130969442,
			2130969443,
			2130969445,
			2130969446,
			2130969447,
			2130969448,
			2130969449,
			2130969450,
			2130969451,
			2130969452,
			2130969453,
			2130969456,
			2130969461,
			2130969635,
			2130969636,
			2130969689,
			2130969699,
			2130969710,
			2130969733,
			2130969734,
			2130969735,
			2130970189,
			2130970191,
			2130970193,
			2130970226
		};
		// One hundred fifteen entries. Compared with attrIdsSet052 it adds lower-band values such
		// as 16842965 to 16842969 and upper-band values such as 2130969390 and 2130969457, and it
		// stops at 2130969461.
		attrIdsSet053 = new int[]
		{
			16842948,
			16842965,
			16842966,
			16842967,
			16842968,
			16842969,
			16842972,
			16842996,
			16842997,
			16842998,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843699,
			16843700,
			16843701,
			16843702,
			16843840,
			16844091,
			16844092,
			2130968712,
			2130968713,
			2130968714,
			2130968848,
			2130968898,
			2130968899,
			2130968900,
			2130968901,
			2130968902,
			2130969015,
			2130969018,
			2130969019,
			2130969238,
			2130969239,
			2130969240,
			2130969241,
			2130969242,
			2130969243,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969277,
			2130969390,
			2130969398,
			2130969399,
			2130969400,
			2130969401,
			2130969402,
			2130969403,
			2130969404,
			2130969405,
			2130969406,
			2130969407,
			2130969408,
			2130969409,
			2130969410,
			2130969411,
			2130969412,
			2130969413,
			2130969414,
			2130969415,
			2130969416,
			2130969417,
			2130969418,
			2130969419,
			2130969420,
			2130969421,
			2130969422,
			2130969423,
			2130969424,
			2130969425,
			2130969426,
			2130969427,
			2130969428,
			2130969429,
			2130969430,
			2130969431,
			2130969432,
			2130969433,
			2130969434,
			2130969435,
			2130969436,
			2130969437,
			2130969438,
			2130969439,
			2130969440,
			2130969441,
			2130969442,
			2130969443,
			2130969445,
			2130969446,
			2130969447,
			2130969448,
			2130969449,
			2130969450,
			2130969451,
			2130969452,
			2130969453,
			2130969456,
			2130969457,
			2130969461
		};
		attrIdsSet054 = new int[]
		{
			2130969744,
			2130969745,
			2130969746,
			2130969747
		};
		attrIdsSet055 = new int[]
		{
			2130969022,
			2130969706
		};
		// One hundred eight entries. Compared with attrIdsSet052 it drops 2130969019 and several
		// parts of the 2130969398 to 2130969443 run (for example 2130969401 to 2130969403), and it
		// adds 2130969637.
		attrIdsSet056 = new int[]
		{
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968657,
			2130968660,
			2130968712,
			2130968713,
			2130968714,
			2130968848,
			2130969018,
			2130969119,
			2130969238,
			2130969239,
			2130969240,
			2130969241,
			2130969242,
			2130969243,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969277,
			2130969398,
			2130969399,
			2130969400,
			2130969404,
			2130969408,
			2130969409,
			2130969410,
			2130969413,
			2130969414,
			2130969415,
			2130969416,
			2130969417,
			2130969418,
			2130969419,
			2130969420,
			2130969421,
			2130969422,
			2130969423,
			2130969424,
			2130969427,
			2130969432,
			2130969433,
			2130969436,
			2130969437,
			2130969438,
			2130969439,
			2130969440,
			2130969441,
			2130969442,
			2130969443,
			2130969445,
			2130969446,
			2130969447,
			2130969448,
			2130969449,
			2130969450,
			2130969451,
			2130969452,
			2130969453,
			2130969456,
			2130969461,
			2130969635,
			2130969636,
			2130969637,
			2130969689,
			2130969699,
			2130969710,
			2130969733,
			2130969734,
			2130969735,
			2130970189,
			2130970191,
			2130970193,
			2130970226
		};
		// One hundred twenty-two entries. Compared with attrIdsSet052 it adds 16843189, 16843190,
		// 2130969014 and 2130969088, leaves 2130969416 and 2130969439 out of the long run, and
		// ends at 2130970193.
		attrIdsSet057 = new int[]
		{
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843189,
			16843190,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968657,
			2130968660,
			2130968712,
			2130968713,
			2130968714,
			2130968848,
			2130969014,
			2130969018,
			2130969019,
			2130969088,
			2130969119,
			2130969238,
			2130969239,
			2130969240,
			2130969241,
			2130969242,
			2130969243,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969277,
			2130969398,
			2130969399,
			2130969400,
			2130969401,
			2130969402,
			2130969403,
			2130969404,
			2130969405,
			2130969406,
			2130969407,
			2130969408,
			2130969409,
			2130969410,
			2130969411,
			2130969412,
			2130969413,
			2130969414,
			2130969415,
			2130969417,
			2130969418,
			2130969419,
			2130969420,
			2130969421,
			2130969422,
			2130969423,
			2130969424,
			2130969425,
			2130969426,
			2130969427,
			2130969428,
			2130969429,
			2130969430,
			2130969431,
			2130969432,
			2130969433,
			2130969434,
			2130969435,
			2130969436,
			2130969437,
			2130969438,
			2130969440,
			2130969441,
			2130969442,
			2130969443,
			2130969445,
			2130969446,
			2130969447,
			2130969448,
			2130969449,
			2130969450,
			2130969451,
			2130969452,
			2130969453,
			2130969456,
			2130969461,
			2130969635,
			2130969636,
			2130969689,
			2130969699,
			2130969710,
			2130969735,
			2130970191,
			2130970193
		};
		attrIdsSet058 = new int[]
		{
			2130968770,
			2130968771,
			2130968772,
			2130968915,
			2130969101,
			2130969102,
			2130969103,
			2130969343,
			2130970150,
			2130970158,
			2130970236,
			2130970237,
			2130970238
		};
		attrIdsSet059 = new int[]
		{
			2130969377,
			2130969992
		};
		// Its upper-band values 2130969444, 2130969454 and 2130969455 are exactly the ones missing
		// from the long runs in attrIdsSet052.
		attrIdsSet060 = new int[]
		{
			16842931,
			2130969393,
			2130969394,
			2130969395,
			2130969444,
			2130969454,
			2130969455
		};
		// Forty-five contiguous values, since 2130968846 - 2130968802 + 1 = 45. The value at index
		// i is therefore 2130968802 + i; for example, index 10 holds 2130968812.
		attrIdsSet061 = new int[]
		{
			2130968802,
			2130968803,
			2130968804,
			2130968805,
			2130968806,
			2130968807,
			2130968808,
			2130968809,
			2130968810,
			2130968811,
			2130968812,
			2130968813,
			2130968814,
			2130968815,
			2130968816,
			2130968817,
			2130968818,
			2130968819,
			2130968820,
			2130968821,
			2130968822,
			2130968823,
			2130968824,
			2130968825,
			2130968826,
			2130968827,
			2130968828,
			2130968829,
			2130968830,
			2130968831,
			2130968832,
			2130968833,
			2130968834,
			2130968835,
			2130968836,
			2130968837,
			2130968838,
			2130968839,
			2130968840,
			2130968841,
			2130968842,
			2130968843,
			2130968844,
			2130968845,
			2130968846
		};
		// The run 2130969063 to 2130969072 skips 2130969069, which appears in attrIdsSet001.
		attrIdsSet062 = new int[]
		{
			2130968670,
			2130969063,
			2130969064,
			2130969065,
			2130969066,
			2130969067,
			2130969068,
			2130969070,
			2130969071,
			2130969072,
			2130969580
		};
		// All thirteen values also appear in attrIdsSet148, which adds seven more to reach twenty.
		attrIdsSet063 = new int[]
		{
			2130968637,
			2130968638,
			2130968711,
			2130968751,
			2130969707,
			2130969708,
			2130969847,
			2130969848,
			2130969849,
			2130969850,
			2130969851,
			2130970176,
			2130970208
		};
		// Same single value as attrIdsSet077, but a separate array, so == between the two is
		// false.
		attrIdsSet064 = new int[]
		{
			16842755
		};
		attrIdsSet065 = new int[]
		{
			2130968667,
			2130968668,
			2130968710,
			2130968936,
			2130969124,
			2130969273,
			2130969959,
			2130970121
		};
		// 2130969140 also appears in attrIdsSet001, 019, 032, 067, 069, 104, 141, 143, 177 and
		// 188.
		attrIdsSet066 = new int[]
		{
			2130969140
		};
		attrIdsSet067 = new int[]
		{
			2130968926,
			2130969140,
			2130969182,
			2130969183,
			2130969289,
			2130969917,
			2130969924
		};
		// Its first entry, 2130968715, is the single value of attrIdsSet070.
		attrIdsSet068 = new int[]
		{
			2130968715,
			2130968716
		};
		attrIdsSet069 = new int[]
		{
			16842766,
			2130968693,
			2130968694,
			2130968731,
			2130969140,
			2130969156,
			2130969197,
			2130969198,
			2130969289,
			2130969304,
			2130969569,
			2130969725,
			2130969762,
			2130969880,
			2130969888,
			2130969917,
			2130970211
		};
		attrIdsSet070 = new int[]
		{
			2130968715
		};
		// Eleven entries, including the contiguous run 2130969215 to 2130969222, which is eight
		// values.
		attrIdsSet071 = new int[]
		{
			16842927,
			2130969215,
			2130969216,
			2130969217,
			2130969218,
			2130969219,
			2130969220,
			2130969221,
			2130969222,
			2130969366,
			2130969470
		};
		attrIdsSet072 = new int[]
		{
			2130969259,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265
		};
		attrIdsSet073 = new int[]
		{
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130969257,
			2130969266,
			2130969267,
			2130969268,
			2130970198
		};
		attrIdsSet074 = new int[]
		{
			16843017,
			16843264,
			2130969271
		};
		// attrIdsSet075, 076 and 077 shrink step by step: dropping 16842960 from this table gives
		// attrIdsSet076, and then dropping 16842961 gives attrIdsSet077.
		attrIdsSet075 = new int[]
		{
			16842755,
			16842960,
			16842961
		};
		attrIdsSet076 = new int[]
		{
			16842755,
			16842961
		};
		attrIdsSet077 = new int[]
		{
			16842755
		};
		// Twenty-nine entries. attrIdsSet184 matches this table after its first value, but in
		// place of 2130968632 it holds 2130968631 and 2130968633, so it has thirty entries and
		// every shared value sits one index later there.
		attrIdsSet078 = new int[]
		{
			2130968632,
			2130968685,
			2130969199,
			2130969200,
			2130969201,
			2130969672,
			2130969701,
			2130969702,
			2130969724,
			2130969728,
			2130969729,
			2130969730,
			2130969757,
			2130969758,
			2130969777,
			2130969778,
			2130969779,
			2130969780,
			2130969781,
			2130969783,
			2130969784,
			2130969785,
			2130969786,
			2130969787,
			2130969788,
			2130969789,
			2130969790,
			2130969791,
			2130970220
		};
		// All twelve values belong to the lower band.
		attrIdsSet079 = new int[]
		{
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051
		};
		attrIdsSet080 = new int[]
		{
			16843173,
			16844052
		};
		attrIdsSet081 = new int[]
		{
			16843233,
			2130969864,
			2130969865,
			2130969866,
			2130969867
		};
		attrIdsSet082 = new int[]
		{
			2130968653,
			2130968727,
			2130968750,
			2130969038,
			2130969060,
			2130969322,
			2130969323,
			2130969324,
			2130969325,
			2130969671,
			2130969776,
			2130969782,
			2130969841,
			2130970228
		};
		// Every one of these seven values also appears in attrIdsSet034.
		attrIdsSet083 = new int[]
		{
			2130969514,
			2130969515,
			2130969516,
			2130969674,
			2130969676,
			2130969677,
			2130969680
		};
		// Nineteen entries. Compared with attrIdsSet085 it keeps 16843552, 16843553 and 2130970189
		// and lacks the run 2130970231 to 2130970235.
		attrIdsSet084 = new int[]
		{
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969062,
			2130969272,
			2130969635,
			2130969637,
			2130970189,
			2130970191,
			2130970193
		};
		// Twenty-one entries. Its first sixteen match those of attrIdsSet090; only the final five
		// differ, running 2130970231 to 2130970235 here and 2130970230 to 2130970234 there.
		attrIdsSet085 = new int[]
		{
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969062,
			2130969272,
			2130969635,
			2130969637,
			2130970191,
			2130970193,
			2130970231,
			2130970232,
			2130970233,
			2130970234,
			2130970235
		};
		// Three consecutive empty tables. Each is a distinct zero-length array, so they compare
		// unequal with == and equal with Arrays.equals.
		attrIdsSet086 = new int[0];
		attrIdsSet087 = new int[0];
		attrIdsSet088 = new int[0];
		attrIdsSet089 = new int[]
		{
			2130969062,
			2130969119,
			2130969272,
			2130969375,
			2130969637,
			2130969689,
			2130969692,
			2130969693,
			2130969694,
			2130969695,
			2130969936,
			2130970191
		};
		attrIdsSet090 = new int[]
		{
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969062,
			2130969272,
			2130969635,
			2130969637,
			2130970191,
			2130970193,
			2130970230,
			2130970231,
			2130970232,
			2130970233,
			2130970234
		};
		attrIdsSet091 = new int[]
		{
			2130969272,
			2130969637,
			2130969638,
			2130969639,
			2130969657,
			2130969659,
			2130969660,
			2130970195,
			2130970196,
			2130970197,
			2130970223,
			2130970224,
			2130970225
		};
		// Seventy-six entries: nine lower-band values, then upper-band values that include most of
		// the 2130969398 to 2130969461 stretch seen in attrIdsSet052.
		attrIdsSet092 = new int[]
		{
			16842948,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843701,
			16843702,
			2130968712,
			2130968713,
			2130968714,
			2130968848,
			2130969018,
			2130969019,
			2130969277,
			2130969398,
			2130969399,
			2130969400,
			2130969401,
			2130969402,
			2130969403,
			2130969404,
			2130969405,
			2130969406,
			2130969407,
			2130969408,
			2130969409,
			2130969410,
			2130969411,
			2130969412,
			2130969413,
			2130969414,
			2130969415,
			2130969416,
			2130969417,
			2130969418,
			2130969419,
			2130969420,
			2130969421,
			2130969422,
			2130969423,
			2130969424,
			2130969425,
			2130969426,
			2130969427,
			2130969428,
			2130969429,
			2130969430,
			2130969431,
			2130969433,
			2130969434,
			2130969435,
			2130969436,
			2130969437,
			2130969438,
			2130969439,
			2130969440,
			2130969441,
			2130969442,
			2130969443,
			2130969445,
			2130969446,
			2130969447,
			2130969448,
			2130969449,
			2130969450,
			2130969451,
			2130969452,
			2130969453,
			2130969456,
			2130969461,
			2130969567,
			2130969573,
			2130969583,
			2130969588
		};
		attrIdsSet093 = new int[]
		{
			2130968656,
			2130968895,
			2130968896,
			2130969113,
			2130969114,
			2130969313,
			2130969314,
			2130969344,
			2130969466,
			2130969467,
			2130970207
		};
		attrIdsSet094 = new int[]
		{
			16842927,
			16842948,
			16843046,
			16843047,
			16843048,
			2130969105,
			2130969110,
			2130969575,
			2130969916
		};
		attrIdsSet095 = new int[]
		{
			16842931,
			16842996,
			16842997,
			16843137
		};
		attrIdsSet096 = new int[]
		{
			2130969327,
			2130969331
		};
		attrIdsSet097 = new int[]
		{
			16843436,
			16843437
		};
		attrIdsSet098 = new int[]
		{
			2130968893,
			2130969319,
			2130969320
		};
		// Sixteen contiguous values, 2130969494 to 2130969509, so the value at index i is
		// 2130969494 + i.
		attrIdsSet099 = new int[]
		{
			2130969494,
			2130969495,
			2130969496,
			2130969497,
			2130969498,
			2130969499,
			2130969500,
			2130969501,
			2130969502,
			2130969503,
			2130969504,
			2130969505,
			2130969506,
			2130969507,
			2130969508,
			2130969509
		};
		// Twenty-nine entries, including the contiguous run 2130970199 to 2130970206.
		attrIdsSet100 = new int[]
		{
			2130968655,
			2130968684,
			2130968773,
			2130968774,
			2130968775,
			2130968776,
			2130968777,
			2130968778,
			2130968779,
			2130969384,
			2130969385,
			2130969386,
			2130969387,
			2130969489,
			2130969511,
			2130969512,
			2130969726,
			2130969997,
			2130970013,
			2130970199,
			2130970200,
			2130970201,
			2130970202,
			2130970203,
			2130970204,
			2130970205,
			2130970206,
			2130970214,
			2130970254
		};
		attrIdsSet101 = new int[]
		{
			2130968686,
			2130968687,
			2130968688,
			2130968689
		};
		// Six contiguous values, 2130969518 to 2130969523.
		attrIdsSet102 = new int[]
		{
			2130969518,
			2130969519,
			2130969520,
			2130969521,
			2130969522,
			2130969523
		};
		attrIdsSet103 = new int[]
		{
			16843296,
			16843916,
			2130969928,
			2130969929,
			2130969930,
			2130969931
		};
		// Twenty-two entries. It contains 2130969048, the one value skipped inside attrIdsSet179.
		attrIdsSet104 = new int[]
		{
			16842964,
			16843191,
			16843192,
			16843193,
			16843194,
			16843237,
			2130968693,
			2130968694,
			2130969048,
			2130969140,
			2130969305,
			2130969307,
			2130969308,
			2130969309,
			2130969311,
			2130969312,
			2130969762,
			2130969880,
			2130969888,
			2130969995,
			2130969996,
			2130970163
		};
		attrIdsSet105 = new int[]
		{
			16842766,
			2130968853,
			2130969862,
			2130969934
		};
		attrIdsSet106 = new int[]
		{
			16843277,
			2130969075,
			2130969076,
			2130969077,
			2130969078,
			2130969651,
			2130969740,
			2130970251,
			2130970252,
			2130970253
		};
		attrIdsSet107 = new int[]
		{
			16843191,
			16843192,
			16843193,
			16843194,
			2130969347,
			2130969359,
			2130969360,
			2130969367,
			2130969368,
			2130969372
		};
		attrIdsSet108 = new int[]
		{
			16843237,
			2130968787,
			2130968855,
			2130968857,
			2130968858,
			2130968859,
			2130968860,
			2130969762,
			2130969880,
			2130969888,
			2130969986,
			2130969995,
			2130969996
		};
		// Contains both values of attrIdsSet112, 2130968768 and 2130970213, and the second of them
		// is also the whole of attrIdsSet199.
		attrIdsSet109 = new int[]
		{
			16843015,
			2130968757,
			2130968759,
			2130968761,
			2130968762,
			2130968768,
			2130968847,
			2130968862,
			2130969158,
			2130969165,
			2130970213
		};
		attrIdsSet110 = new int[]
		{
			2130969987,
			2130969988
		};
		attrIdsSet111 = new int[]
		{
			2130969106,
			2130969108,
			2130969109,
			2130969111,
			2130969383
		};
		attrIdsSet112 = new int[]
		{
			2130968768,
			2130970213
		};
		// This pair also appears in attrIdsSet034, 041, 069, 104, 108, 143, 180, 182, 188 and 205.
		attrIdsSet113 = new int[]
		{
			2130969880,
			2130969888
		};
		attrIdsSet114 = new int[]
		{
			2130970124,
			2130970125,
			2130970126,
			2130970182,
			2130970183,
			2130970184
		};
		// Differs from attrIdsSet116 only at index 0, which holds 16843958 here and 16842804
		// there. Both values are below 16844159, so each table stays ascending.
		attrIdsSet115 = new int[]
		{
			16843958,
			16844159,
			2130969469
		};
		attrIdsSet116 = new int[]
		{
			16842804,
			16844159,
			2130969469
		};
		attrIdsSet117 = new int[]
		{
			2130968913,
			2130969376
		};
		attrIdsSet118 = new int[]
		{
			2130969491,
			2130969493,
			2130969645,
			2130970005,
			2130970147
		};
		attrIdsSet119 = new int[]
		{
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
		};
		// Twenty-three entries: thirteen lower-band values at indices 0 to 12, then ten upper-band
		// values at indices 13 to 22.
		attrIdsSet120 = new int[]
		{
			16842754,
			16842766,
			16842960,
			16843014,
			16843156,
			16843230,
			16843231,
			16843233,
			16843234,
			16843235,
			16843236,
			16843237,
			16843375,
			2130968600,
			2130968620,
			2130968627,
			2130968652,
			2130969023,
			2130969311,
			2130969312,
			2130969655,
			2130969914,
			2130970171
		};
		attrIdsSet121 = new int[]
		{
			16842926,
			16843052,
			16843053,
			16843054,
			16843055,
			16843056,
			16843057,
			2130969723,
			2130969998
		};
		// This table and attrIdsSet123 share no value, and together they cover 2130969802 to
		// 2130969840 with no gaps. This table has 7 + 4 = 11 entries and attrIdsSet123 has 10 + 17
		// + 1 = 28, which gives 39 = 2130969840 - 2130969802 + 1.
		attrIdsSet122 = new int[]
		{
			2130969812,
			2130969813,
			2130969814,
			2130969815,
			2130969816,
			2130969817,
			2130969818,
			2130969836,
			2130969837,
			2130969838,
			2130969839
		};
		// Its three runs are 2130969802 to 2130969811, 2130969819 to 2130969835, and the single
		// value 2130969840. The values between these runs belong to attrIdsSet122.
		attrIdsSet123 = new int[]
		{
			2130969802,
			2130969803,
			2130969804,
			2130969805,
			2130969806,
			2130969807,
			2130969808,
			2130969809,
			2130969810,
			2130969811,
			2130969819,
			2130969820,
			2130969821,
			2130969822,
			2130969823,
			2130969824,
			2130969825,
			2130969826,
			2130969827,
			2130969828,
			2130969829,
			2130969830,
			2130969831,
			2130969832,
			2130969833,
			2130969834,
			2130969835,
			2130969840
		};
		attrIdsSet124 = new int[]
		{
			2130969589,
			2130969590,
			2130969591,
			2130969592,
			2130969593,
			2130969594
		};
		attrIdsSet125 = new int[]
		{
			2130969568,
			2130969574
		};
		attrIdsSet126 = new int[]
		{
			2130968657,
			2130968660,
			2130969119,
			2130969634,
			2130969636,
			2130969689,
			2130969733,
			2130969734,
			2130969735,
			2130970191
		};
		// Eight contiguous values, 2130969624 to 2130969631.
		attrIdsSet127 = new int[]
		{
			2130969624,
			2130969625,
			2130969626,
			2130969627,
			2130969628,
			2130969629,
			2130969630,
			2130969631
		};
		attrIdsSet128 = new int[]
		{
			2130969658,
			2130969661
		};
		// Twenty-five entries, the first nine from the lower band.
		attrIdsSet129 = new int[]
		{
			16842901,
			16842902,
			16842903,
			16842904,
			16842927,
			16843087,
			16843108,
			16843692,
			16844085,
			2130968728,
			2130968729,
			2130969842,
			2130970092,
			2130970093,
			2130970094,
			2130970095,
			2130970096,
			2130970111,
			2130970112,
			2130970113,
			2130970114,
			2130970116,
			2130970117,
			2130970118,
			2130970119
		};
		attrIdsSet130 = new int[]
		{
			2130968664,
			2130969061,
			2130969390,
			2130969595,
			2130969635,
			2130969918
		};
		attrIdsSet131 = new int[]
		{
			2130969079,
			2130969391
		};
		attrIdsSet132 = new int[]
		{
			2130970050,
			2130970051,
			2130970052
		};
		attrIdsSet133 = new int[]
		{
			16842960,
			2130969090,
			2130969157,
			2130969168,
			2130969388,
			2130969711,
			2130969712,
			2130969713,
			2130969714,
			2130969715,
			2130969756
		};
		attrIdsSet134 = new int[]
		{
			16842755,
			16843245,
			2130968666,
			2130969652
		};
		attrIdsSet135 = new int[]
		{
			16844014,
			2130968586,
			2130969582,
			2130970210
		};
		attrIdsSet136 = new int[]
		{
			2130969975
		};
		attrIdsSet137 = new int[]
		{
			2130969642
		};
		attrIdsSet138 = new int[]
		{
			2130969081
		};
		attrIdsSet139 = new int[]
		{
			2130969276
		};
		attrIdsSet140 = new int[]
		{
			16843093,
			16843097,
			16843173,
			2130969513,
			2130969880
		};
		attrIdsSet141 = new int[]
		{
			2130968693,
			2130969140,
			2130969345,
			2130969346,
			2130969351,
			2130969352,
			2130969356,
			2130969357,
			2130969358,
			2130969370,
			2130969371,
			2130969372,
			2130969381,
			2130969576
		};
		attrIdsSet142 = new int[]
		{
			2130969281,
			2130969354,
			2130969578,
			2130969674,
			2130969680
		};
		// Thirty-five entries, so its last index is 34. Four lower-band values lead, starting with
		// 16842931.
		attrIdsSet143 = new int[]
		{
			16842931,
			16842964,
			16842973,
			16843039,
			2130968734,
			2130969108,
			2130969109,
			2130969130,
			2130969140,
			2130969281,
			2130969346,
			2130969348,
			2130969350,
			2130969351,
			2130969352,
			2130969353,
			2130969358,
			2130969359,
			2130969360,
			2130969361,
			2130969362,
			2130969363,
			2130969364,
			2130969365,
			2130969369,
			2130969372,
			2130969373,
			2130969576,
			2130969880,
			2130969888,
			2130969999,
			2130970000,
			2130970001,
			2130970002,
			2130970172
		};
		attrIdsSet144 = new int[]
		{
			16842753,
			16842960,
			2130969792
		};
		attrIdsSet145 = new int[]
		{
			2130968910,
			2130970048
		};
		attrIdsSet146 = new int[]
		{
			2130968671,
			2130969115,
			2130969116,
			2130969117,
			2130969468,
			2130969563,
			2130969572,
			2130969640,
			2130969649,
			2130969663,
			2130969775,
			2130969967,
			2130969968,
			2130969969,
			2130969970,
			2130969971,
			2130970173,
			2130970174,
			2130970175
		};
		attrIdsSet147 = new int[]
		{
			2130968584,
			2130968585,
			2130969094,
			2130969095,
			2130969096,
			2130969097,
			2130969098,
			2130969099,
			2130969100,
			2130969517,
			2130969653,
			2130969697,
			2130969698
		};
		// Every value here also appears in attrIdsSet149, which adds twelve more values
		// (2130968680, 2130969085 and 2130970216 among them), giving 20 + 12 = 32.
		attrIdsSet148 = new int[]
		{
			2130968637,
			2130968638,
			2130968711,
			2130968751,
			2130969040,
			2130969207,
			2130969707,
			2130969708,
			2130969754,
			2130969760,
			2130969847,
			2130969848,
			2130969849,
			2130969850,
			2130969851,
			2130969922,
			2130969923,
			2130970142,
			2130970176,
			2130970208
		};
		attrIdsSet149 = new int[]
		{
			2130968637,
			2130968638,
			2130968680,
			2130968711,
			2130968751,
			2130969040,
			2130969085,
			2130969207,
			2130969293,
			2130969294,
			2130969374,
			2130969707,
			2130969708,
			2130969709,
			2130969754,
			2130969755,
			2130969760,
			2130969847,
			2130969848,
			2130969849,
			2130969850,
			2130969851,
			2130969921,
			2130969922,
			2130969923,
			2130969925,
			2130970014,
			2130970142,
			2130970176,
			2130970208,
			2130970215,
			2130970216
		};
		attrIdsSet150 = new int[]
		{
			16843126,
			16843465,
			2130969670
		};
		attrIdsSet151 = new int[]
		{
			2130969983
		};
		attrIdsSet152 = new int[]
		{
			16842972,
			16843551,
			2130969432,
			2130969635,
			2130970226
		};
		attrIdsSet153 = new int[]
		{
			2130969546
		};
		attrIdsSet154 = new int[]
		{
			2130969586,
			2130970217
		};
		attrIdsSet155 = new int[]
		{
			2130969673,
			2130969679
		};
		attrIdsSet156 = new int[]
		{
			16842948,
			16842987,
			16842993,
			2130969202,
			2130969203,
			2130969204,
			2130969205,
			2130969206,
			2130969392,
			2130969759,
			2130969942,
			2130969973
		};
		attrIdsSet157 = new int[]
		{
			16843037,
			2130969763,
			2130969764,
			2130969765,
			2130969766,
			2130969767,
			2130969768,
			2130969769,
			2130969770,
			2130969771,
			2130969772,
			2130969773,
			2130969774
		};
		// Same four values in the same order as attrIdsSet164, held in a separate array.
		attrIdsSet158 = new int[]
		{
			2130968767,
			2130969089,
			2130969318,
			2130970146
		};
		attrIdsSet159 = new int[]
		{
			16843033,
			16843087,
			2130969869
		};
		attrIdsSet160 = new int[]
		{
			16842923,
			16843087,
			16843091,
			2130968681,
			2130968682,
			2130969318
		};
		// Differs from attrIdsSet168 in one value only: this table has 2130969935 where that one
		// has 2130968730. Because of that, the shared values sit at different indices; 2130968936,
		// for example, is at index 1 here and index 2 there.
		attrIdsSet161 = new int[]
		{
			2130968649,
			2130968936,
			2130969305,
			2130969935,
			2130970053,
			2130970097,
			2130970250
		};
		attrIdsSet162 = new int[]
		{
			16843087
		};
		attrIdsSet163 = new int[]
		{
			2130969118,
			2130969172,
			2130969278,
			2130969287,
			2130969691,
			2130969937
		};
		attrIdsSet164 = new int[]
		{
			2130968767,
			2130969089,
			2130969318,
			2130970146
		};
		attrIdsSet165 = new int[]
		{
			16842904,
			16843087,
			2130968663,
			2130969869
		};
		attrIdsSet166 = new int[]
		{
			2130968649,
			2130968669,
			2130969297,
			2130969326,
			2130969335,
			2130969336,
			2130969337,
			2130969472,
			2130969570,
			2130969571,
			2130969585,
			2130970229,
			2130970249
		};
		// Five contiguous values, 2130968576 to 2130968580.
		attrIdsSet167 = new int[]
		{
			2130968576,
			2130968577,
			2130968578,
			2130968579,
			2130968580
		};
		attrIdsSet168 = new int[]
		{
			2130968649,
			2130968730,
			2130968936,
			2130969305,
			2130970053,
			2130970097,
			2130970250
		};
		attrIdsSet169 = new int[]
		{
			2130968784,
			2130969297,
			2130969854,
			2130970250
		};
		attrIdsSet170 = new int[]
		{
			16843033,
			16843087
		};
		attrIdsSet171 = new int[]
		{
			2130968625,
			2130969135,
			2130969579
		};
		attrIdsSet172 = new int[]
		{
			2130968583,
			2130968784,
			2130969473,
			2130969510,
			2130969854,
			2130970053,
			2130970250
		};
		// Five contiguous values, 2130969872 to 2130969876. attrIdsSet174 continues the stretch
		// with 2130969877 to 2130969879.
		attrIdsSet173 = new int[]
		{
			2130969872,
			2130969873,
			2130969874,
			2130969875,
			2130969876
		};
		attrIdsSet174 = new int[]
		{
			2130969877,
			2130969878,
			2130969879
		};
		attrIdsSet175 = new int[]
		{
			2130969338
		};
		attrIdsSet176 = new int[]
		{
			2130968722
		};
		attrIdsSet177 = new int[]
		{
			16842804,
			16843087,
			16843088,
			2130969080,
			2130969083,
			2130969140,
			2130969270,
			2130969290,
			2130969645,
			2130969995,
			2130969996,
			2130970145
		};
		attrIdsSet178 = new int[]
		{
			16842804,
			16842970,
			16843039,
			16843087,
			16843088,
			16843296,
			16843364,
			2130968658,
			2130968659,
			2130968673,
			2130968916,
			2130969012,
			2130969082,
			2130969275,
			2130969281,
			2130969290,
			2130969315,
			2130969389,
			2130969736,
			2130969737,
			2130969852,
			2130969853,
			2130969855,
			2130970003,
			2130970012,
			2130970212,
			2130970227
		};
		// Ten entries covering 2130969043 to 2130969053 except 2130969048.
		attrIdsSet179 = new int[]
		{
			2130969043,
			2130969044,
			2130969045,
			2130969046,
			2130969047,
			2130969049,
			2130969050,
			2130969051,
			2130969052,
			2130969053
		};
		// The full run 2130969030 to 2130969036, followed by the pairs 2130969880, 2130969888 and
		// 2130969995, 2130969996.
		attrIdsSet180 = new int[]
		{
			2130969030,
			2130969031,
			2130969032,
			2130969033,
			2130969034,
			2130969035,
			2130969036,
			2130969880,
			2130969888,
			2130969995,
			2130969996
		};
		// Twenty contiguous values, 2130969891 to 2130969910, so index 19 holds 2130969910.
		attrIdsSet181 = new int[]
		{
			2130969891,
			2130969892,
			2130969893,
			2130969894,
			2130969895,
			2130969896,
			2130969897,
			2130969898,
			2130969899,
			2130969900,
			2130969901,
			2130969902,
			2130969903,
			2130969904,
			2130969905,
			2130969906,
			2130969907,
			2130969908,
			2130969909,
			2130969910
		};
		attrIdsSet182 = new int[]
		{
			16843039,
			16843040,
			16843840,
			2130968693,
			2130968717,
			2130969042,
			2130969880,
			2130969888
		};
		attrIdsSet183 = new int[]
		{
			2130968764,
			2130968977,
			2130969843
		};
		attrIdsSet184 = new int[]
		{
			2130968631,
			2130968633,
			2130968685,
			2130969199,
			2130969200,
			2130969201,
			2130969672,
			2130969701,
			2130969702,
			2130969724,
			2130969728,
			2130969729,
			2130969730,
			2130969757,
			2130969758,
			2130969777,
			2130969778,
			2130969779,
			2130969780,
			2130969781,
			2130969783,
			2130969784,
			2130969785,
			2130969786,
			2130969787,
			2130969788,
			2130969789,
			2130969790,
			2130969791,
			2130970220
		};
		attrIdsSet185 = new int[]
		{
			16842766,
			16842788,
			16843078,
			16843486,
			16843487,
			2130969279,
			2130969280,
			2130969379,
			2130969380,
			2130969587,
			2130970122,
			2130970123,
			2130970127,
			2130970128,
			2130970129,
			2130970133,
			2130970134,
			2130970135,
			2130970139,
			2130970140,
			2130970141,
			2130970178,
			2130970179,
			2130970180,
			2130970185
		};
		// Sixteen contiguous values, 2130969943 to 2130969958. attrIdsSet187 holds the three
		// values 2130969939 to 2130969941, which lie just below this run.
		attrIdsSet186 = new int[]
		{
			2130969943,
			2130969944,
			2130969945,
			2130969946,
			2130969947,
			2130969948,
			2130969949,
			2130969950,
			2130969951,
			2130969952,
			2130969953,
			2130969954,
			2130969955,
			2130969956,
			2130969957,
			2130969958
		};
		attrIdsSet187 = new int[]
		{
			2130969939,
			2130969940,
			2130969941
		};
		attrIdsSet188 = new int[]
		{
			16843039,
			2130968626,
			2130968661,
			2130968690,
			2130968693,
			2130968694,
			2130969140,
			2130969564,
			2130969880,
			2130969888
		};
		attrIdsSet189 = new int[]
		{
			16842930,
			16843126,
			16843131,
			16843362,
			2130969718
		};
		attrIdsSet190 = new int[]
		{
			2130969727,
			2130969857,
			2130969858
		};
		// Its last four values, 2130969962 to 2130969965, are also the last four of attrIdsSet192.
		attrIdsSet191 = new int[]
		{
			2130968908,
			2130969212,
			2130969213,
			2130969962,
			2130969963,
			2130969964,
			2130969965
		};
		attrIdsSet192 = new int[]
		{
			2130969700,
			2130969962,
			2130969963,
			2130969964,
			2130969965
		};
		attrIdsSet193 = new int[]
		{
			16842960,
			2130969020
		};
		// Matches attrIdsSet016 in content and order; changes to either table are not reflected in
		// the other.
		attrIdsSet194 = new int[]
		{
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
		};
		attrIdsSet195 = new int[]
		{
			16843161
		};
		attrIdsSet196 = new int[]
		{
			2130969084
		};
		// Nineteen entries. Sixteen are shared with attrIdsSet048, and the other three are
		// 2130968927, 2130969173 and 2130970004.
		attrIdsSet197 = new int[]
		{
			2130968927,
			2130968928,
			2130968929,
			2130969037,
			2130969173,
			2130969174,
			2130969175,
			2130969176,
			2130969177,
			2130969178,
			2130969179,
			2130969180,
			2130969844,
			2130969846,
			2130969994,
			2130970004,
			2130970146,
			2130970149,
			2130970164
		};
		attrIdsSet198 = new int[]
		{
			16843044,
			16843045,
			16843074,
			2130969919,
			2130969966,
			2130970015,
			2130970016,
			2130970018,
			2130970130,
			2130970131,
			2130970132,
			2130970177,
			2130970187,
			2130970188
		};
		attrIdsSet199 = new int[]
		{
			2130970213
		};
		attrIdsSet200 = new int[]
		{
			16842754,
			16842994,
			16843087
		};
		// Twenty-seven entries spanning 2130970019 to 2130970047. The span holds 29 values, but
		// 2130970041 and 2130970044 are left out.
		attrIdsSet201 = new int[]
		{
			2130970019,
			2130970020,
			2130970021,
			2130970022,
			2130970023,
			2130970024,
			2130970025,
			2130970026,
			2130970027,
			2130970028,
			2130970029,
			2130970030,
			2130970031,
			2130970032,
			2130970033,
			2130970034,
			2130970035,
			2130970036,
			2130970037,
			2130970038,
			2130970039,
			2130970040,
			2130970042,
			2130970043,
			2130970045,
			2130970046,
			2130970047
		};
		attrIdsSet202 = new int[]
		{
			16842901,
			16842902,
			16842903,
			16842904,
			16842906,
			16842907,
			16843105,
			16843106,
			16843107,
			16843108,
			16843692,
			16844165,
			2130969258,
			2130969267,
			2130970054,
			2130970110
		};
		attrIdsSet203 = new int[]
		{
			16842901,
			16842902,
			16842903,
			16843087,
			16843105,
			16843106,
			16843107,
			16843108,
			16843692,
			2130968728,
			2130968729,
			2130970101,
			2130970111,
			2130970112
		};
		attrIdsSet204 = new int[]
		{
			2130970105
		};
		// Seventy-two entries: seven lower-band values first, then sixty-five upper-band values in
		// several contiguous groups.
		attrIdsSet205 = new int[]
		{
			16842766,
			16842906,
			16843039,
			16843071,
			16843088,
			16843095,
			16843098,
			2130968739,
			2130968740,
			2130968741,
			2130968742,
			2130968743,
			2130968744,
			2130968745,
			2130968746,
			2130968747,
			2130968748,
			2130968749,
			2130969054,
			2130969055,
			2130969056,
			2130969057,
			2130969058,
			2130969059,
			2130969146,
			2130969147,
			2130969148,
			2130969149,
			2130969150,
			2130969151,
			2130969152,
			2130969153,
			2130969159,
			2130969160,
			2130969161,
			2130969162,
			2130969163,
			2130969164,
			2130969166,
			2130969167,
			2130969171,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969295,
			2130969296,
			2130969298,
			2130969299,
			2130969684,
			2130969685,
			2130969686,
			2130969687,
			2130969688,
			2130969703,
			2130969704,
			2130969705,
			2130969720,
			2130969721,
			2130969722,
			2130969880,
			2130969888,
			2130969976,
			2130969977,
			2130969978,
			2130969979,
			2130969980,
			2130969981,
			2130969982,
			2130970009,
			2130970010,
			2130970011
		};
		attrIdsSet206 = new int[]
		{
			16842804,
			2130969154,
			2130969155
		};
		attrIdsSet207 = new int[]
		{
			16842927,
			16843072,
			2130968758,
			2130968924,
			2130968925,
			2130969024,
			2130969025,
			2130969026,
			2130969027,
			2130969028,
			2130969029,
			2130969490,
			2130969492,
			2130969565,
			2130969576,
			2130969643,
			2130969644,
			2130969718,
			2130970004,
			2130970006,
			2130970007,
			2130970146,
			2130970151,
			2130970152,
			2130970153,
			2130970154,
			2130970155,
			2130970156,
			2130970159,
			2130970160
		};
		attrIdsSet208 = new int[]
		{
			16842804,
			16842904,
			16842965,
			16842998,
			16843071,
			16843072,
			16843087,
			2130968693
		};
		// Holds the lower-band values 16843552 to 16843560 together with 16843770, 16843840 and
		// 2130970189; all of these also appear in attrIdsSet084.
		attrIdsSet209 = new int[]
		{
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130970189
		};
		attrIdsSet210 = new int[]
		{
			16842960,
			2130968679,
			2130969016,
			2130969017,
			2130969134,
			2130969391,
			2130969632,
			2130969689,
			2130969974,
			2130970190,
			2130970192
		};
		attrIdsSet211 = new int[]
		{
			2130969020,
			2130969749,
			2130969750,
			2130969751,
			2130969752
		};
		attrIdsSet212 = new int[]
		{
			16842752,
			16842970,
			2130969675,
			2130969678,
			2130970120
		};
		attrIdsSet213 = new int[]
		{
			16842964,
			2130968693,
			2130968694
		};
		attrIdsSet214 = new int[]
		{
			16842948
		};
		attrIdsSet215 = new int[]
		{
			16842960,
			16842994,
			16842995
		};
		attrIdsSet216 = new int[]
		{
			16842960,
			2130968581,
			2130968582,
			2130968909,
			2130969134,
			2130969316,
			2130969317,
			2130969632,
			2130969637,
			2130969662,
			2130969689,
			2130969868,
			2130970190,
			2130970209,
			2130970222
		};
		// This table, attrIdsSet218 and attrIdsSet219 share no value, and together they cover
		// 2130968998 to 2130969011. That gives 6 + 6 + 2 = 14 values, matching 2130969011 -
		// 2130968998 + 1.
		attrIdsSet217 = new int[]
		{
			2130968998,
			2130969000,
			2130969001,
			2130969007,
			2130969008,
			2130969010
		};
		attrIdsSet218 = new int[]
		{
			2130968999,
			2130969003,
			2130969004,
			2130969005,
			2130969006,
			2130969011
		};
		attrIdsSet219 = new int[]
		{
			2130969002,
			2130969009
		};
		attrIdsSet220 = new int[]
		{
			2130969208,
			2130969209,
			2130969210
		};
		attrIdsSet221 = new int[]
		{
			2130969015
		};
		// This table, attrIdsSet223 and attrIdsSet224 split 2130970255 to 2130970264 with no
		// overlap, as 4 + 5 + 1 = 10. The top value still fits an int, 16513383 below
		// Integer.MAX_VALUE (2147483647).
		attrIdsSet222 = new int[]
		{
			2130970255,
			2130970256,
			2130970258,
			2130970261
		};
		attrIdsSet223 = new int[]
		{
			2130970257,
			2130970259,
			2130970262,
			2130970263,
			2130970264
		};
		// The last assignment in the static block. Once it completes, class initialization
		// finishes and all 224 fields hold their arrays.
		attrIdsSet224 = new int[]
		{
			2130970260
		};
	}
}
