package com.esri.arcgisruntime;

// Resource identifiers; the nested string class holds navigation maneuver, path curve,
// roundabout and short maneuver string identifiers.
public final class R {

    public static final class string {
        public static final int arcgisruntime_na_ManeuverMerge_fork_right_fork_right = 0x7f0f02fd;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_h_exit = 0x7f0f02fe;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_left = 0x7f0f02ff;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_left_ramp = 0x7f0f0300;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_right = 0x7f0f0301;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_right_ramp = 0x7f0f0302;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_sharp_left = 0x7f0f0303;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_sharp_right = 0x7f0f0304;

        public static final int arcgisruntime_na_ManeuverMerge_fork_right_u_turn = 0x7f0f0305;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_bear_left = 0x7f0f0306;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_bear_right = 0x7f0f0307;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_fork_center = 0x7f0f0308;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_fork_left = 0x7f0f0309;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_fork_right = 0x7f0f030a;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_h_exit = 0x7f0f030b;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_left = 0x7f0f030c;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_left_ramp = 0x7f0f030d;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_right = 0x7f0f030e;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_right_ramp = 0x7f0f030f;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_sharp_left = 0x7f0f0310;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_sharp_right = 0x7f0f0311;

        public static final int arcgisruntime_na_ManeuverMerge_h_exit_u_turn = 0x7f0f0312;

        public static final int arcgisruntime_na_ManeuverMerge_left_bear_left = 0x7f0f0313;

        public static final int arcgisruntime_na_ManeuverMerge_left_bear_right = 0x7f0f0314;

        public static final int arcgisruntime_na_ManeuverMerge_left_fork_center = 0x7f0f0315;

        public static final int arcgisruntime_na_ManeuverMerge_left_fork_left = 0x7f0f0316;

        public static final int arcgisruntime_na_ManeuverMerge_left_fork_right = 0x7f0f0317;

        public static final int arcgisruntime_na_ManeuverMerge_left_h_exit = 0x7f0f0318;

        public static final int arcgisruntime_na_ManeuverMerge_left_left = 0x7f0f0319;

        public static final int arcgisruntime_na_ManeuverMerge_left_left_ramp = 0x7f0f031a;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_bear_left = 0x7f0f0320;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_bear_right = 0x7f0f0321;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_fork_center = 0x7f0f0322;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_fork_left = 0x7f0f0323;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_fork_right = 0x7f0f0324;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_h_exit = 0x7f0f0325;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_left = 0x7f0f0326;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_left_ramp = 0x7f0f0327;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_right = 0x7f0f0328;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_right_ramp = 0x7f0f0329;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_sharp_left = 0x7f0f032a;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_sharp_right = 0x7f0f032b;

        public static final int arcgisruntime_na_ManeuverMerge_left_ramp_u_turn = 0x7f0f032c;

        public static final int arcgisruntime_na_ManeuverMerge_left_right = 0x7f0f031b;

        public static final int arcgisruntime_na_ManeuverMerge_left_right_ramp = 0x7f0f031c;

        public static final int arcgisruntime_na_ManeuverMerge_left_sharp_left = 0x7f0f031d;

        public static final int arcgisruntime_na_ManeuverMerge_left_sharp_right = 0x7f0f031e;

        public static final int arcgisruntime_na_ManeuverMerge_left_u_turn = 0x7f0f031f;

        public static final int arcgisruntime_na_ManeuverMerge_right_bear_left = 0x7f0f032d;

        public static final int arcgisruntime_na_ManeuverMerge_right_bear_right = 0x7f0f032e;

        public static final int arcgisruntime_na_ManeuverMerge_right_fork_center = 0x7f0f032f;

        public static final int arcgisruntime_na_ManeuverMerge_right_fork_left = 0x7f0f0330;

        public static final int arcgisruntime_na_ManeuverMerge_right_fork_right = 0x7f0f0331;

        public static final int arcgisruntime_na_ManeuverMerge_right_h_exit = 0x7f0f0332;

        public static final int arcgisruntime_na_ManeuverMerge_right_left = 0x7f0f0333;

        public static final int arcgisruntime_na_ManeuverMerge_right_left_ramp = 0x7f0f0334;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_bear_left = 0x7f0f033a;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_bear_right = 0x7f0f033b;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_fork_center = 0x7f0f033c;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_fork_left = 0x7f0f033d;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_fork_right = 0x7f0f033e;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_h_exit = 0x7f0f033f;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_left = 0x7f0f0340;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_left_ramp = 0x7f0f0341;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_right = 0x7f0f0342;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_right_ramp = 0x7f0f0343;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_sharp_left = 0x7f0f0344;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_sharp_right = 0x7f0f0345;

        public static final int arcgisruntime_na_ManeuverMerge_right_ramp_u_turn = 0x7f0f0346;

        public static final int arcgisruntime_na_ManeuverMerge_right_right = 0x7f0f0335;

        public static final int arcgisruntime_na_ManeuverMerge_right_right_ramp = 0x7f0f0336;

        public static final int arcgisruntime_na_ManeuverMerge_right_sharp_left = 0x7f0f0337;

        public static final int arcgisruntime_na_ManeuverMerge_right_sharp_right = 0x7f0f0338;

        public static final int arcgisruntime_na_ManeuverMerge_right_u_turn = 0x7f0f0339;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_bear_left = 0x7f0f0347;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_bear_right = 0x7f0f0348;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_fork_center = 0x7f0f0349;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_fork_left = 0x7f0f034a;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_fork_right = 0x7f0f034b;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_h_exit = 0x7f0f034c;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_left = 0x7f0f034d;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_left_ramp = 0x7f0f034e;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_right = 0x7f0f034f;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_right_ramp = 0x7f0f0350;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_sharp_left = 0x7f0f0351;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_sharp_right = 0x7f0f0352;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_left_u_turn = 0x7f0f0353;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_bear_left = 0x7f0f0354;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_bear_right = 0x7f0f0355;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_fork_center = 0x7f0f0356;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_fork_left = 0x7f0f0357;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_fork_right = 0x7f0f0358;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_h_exit = 0x7f0f0359;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_left = 0x7f0f035a;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_left_ramp = 0x7f0f035b;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_right = 0x7f0f035c;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_right_ramp = 0x7f0f035d;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_sharp_left = 0x7f0f035e;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_sharp_right = 0x7f0f035f;

        public static final int arcgisruntime_na_ManeuverMerge_sharp_right_u_turn = 0x7f0f0360;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_bear_left = 0x7f0f0361;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_bear_right = 0x7f0f0362;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_fork_center = 0x7f0f0363;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_fork_left = 0x7f0f0364;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_fork_right = 0x7f0f0365;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_h_exit = 0x7f0f0366;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_left = 0x7f0f0367;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_left_ramp = 0x7f0f0368;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_right = 0x7f0f0369;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_right_ramp = 0x7f0f036a;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_sharp_left = 0x7f0f036b;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_sharp_right = 0x7f0f036c;

        public static final int arcgisruntime_na_ManeuverMerge_u_turn_u_turn = 0x7f0f036d;

        public static final int arcgisruntime_na_ManeuverQuarterDistance_1_one_quarter = 0x7f0f037b;

        public static final int arcgisruntime_na_ManeuverQuarterDistance_1_three_quarters = 0x7f0f037c;

        public static final int arcgisruntime_na_ManeuverQuarterDistance_1_two_quarters = 0x7f0f037d;

        public static final int arcgisruntime_na_PathCurvesAt_110_bear_left = 0x7f0f0396;

        public static final int arcgisruntime_na_PathCurvesAt_110_bear_right = 0x7f0f0397;

        public static final int arcgisruntime_na_PathCurvesAt_110_sharp_left = 0x7f0f0398;

        public static final int arcgisruntime_na_PathCurvesAt_110_sharp_right = 0x7f0f0399;

        public static final int arcgisruntime_na_PathCurvesAt_110_turn_left = 0x7f0f039a;

        public static final int arcgisruntime_na_PathCurvesAt_110_turn_right = 0x7f0f039b;

        public static final int arcgisruntime_na_PathCurvesAt_111_bear_left = 0x7f0f039c;

        public static final int arcgisruntime_na_PathCurvesAt_111_bear_right = 0x7f0f039d;

        public static final int arcgisruntime_na_PathCurvesAt_111_sharp_left = 0x7f0f039e;

        public static final int arcgisruntime_na_PathCurvesAt_111_sharp_right = 0x7f0f039f;

        public static final int arcgisruntime_na_PathCurvesAt_111_turn_left = 0x7f0f03a0;

        public static final int arcgisruntime_na_PathCurvesAt_111_turn_right = 0x7f0f03a1;

        public static final int arcgisruntime_na_PathCurves_010_bear_left = 0x7f0f037e;

        public static final int arcgisruntime_na_PathCurves_010_bear_right = 0x7f0f037f;

        public static final int arcgisruntime_na_PathCurves_010_sharp_left = 0x7f0f0380;

        public static final int arcgisruntime_na_PathCurves_010_sharp_right = 0x7f0f0381;

        public static final int arcgisruntime_na_PathCurves_010_turn_left = 0x7f0f0382;

        public static final int arcgisruntime_na_PathCurves_010_turn_right = 0x7f0f0383;

        public static final int arcgisruntime_na_PathCurves_011_bear_left = 0x7f0f0384;

        public static final int arcgisruntime_na_PathCurves_011_bear_right = 0x7f0f0385;

        public static final int arcgisruntime_na_PathCurves_011_sharp_left = 0x7f0f0386;

        public static final int arcgisruntime_na_PathCurves_011_sharp_right = 0x7f0f0387;

        public static final int arcgisruntime_na_PathCurves_011_turn_left = 0x7f0f0388;

        public static final int arcgisruntime_na_PathCurves_011_turn_right = 0x7f0f0389;

        public static final int arcgisruntime_na_PathCurves_110_bear_left = 0x7f0f038a;

        public static final int arcgisruntime_na_PathCurves_110_bear_right = 0x7f0f038b;

        public static final int arcgisruntime_na_PathCurves_110_sharp_left = 0x7f0f038c;

        public static final int arcgisruntime_na_PathCurves_110_sharp_right = 0x7f0f038d;

        public static final int arcgisruntime_na_PathCurves_110_turn_left = 0x7f0f038e;

        public static final int arcgisruntime_na_PathCurves_110_turn_right = 0x7f0f038f;

        public static final int arcgisruntime_na_PathCurves_111_bear_left = 0x7f0f0390;

        public static final int arcgisruntime_na_PathCurves_111_bear_right = 0x7f0f0391;

        public static final int arcgisruntime_na_PathCurves_111_sharp_left = 0x7f0f0392;

        public static final int arcgisruntime_na_PathCurves_111_sharp_right = 0x7f0f0393;

        public static final int arcgisruntime_na_PathCurves_111_turn_left = 0x7f0f0394;

        public static final int arcgisruntime_na_PathCurves_111_turn_right = 0x7f0f0395;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_1 = 0x7f0f03ce;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_10 = 0x7f0f03cf;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_2 = 0x7f0f03d0;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_3 = 0x7f0f03d1;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_4 = 0x7f0f03d2;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_5 = 0x7f0f03d3;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_6 = 0x7f0f03d4;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_7 = 0x7f0f03d5;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_8 = 0x7f0f03d6;

        public static final int arcgisruntime_na_RoundaboutExitRamp_00_9 = 0x7f0f03d7;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_1 = 0x7f0f03d8;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_10 = 0x7f0f03d9;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_2 = 0x7f0f03da;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_3 = 0x7f0f03db;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_4 = 0x7f0f03dc;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_5 = 0x7f0f03dd;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_6 = 0x7f0f03de;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_7 = 0x7f0f03df;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_8 = 0x7f0f03e0;

        public static final int arcgisruntime_na_RoundaboutExitRamp_01_9 = 0x7f0f03e1;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_1 = 0x7f0f03e2;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_10 = 0x7f0f03e3;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_2 = 0x7f0f03e4;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_3 = 0x7f0f03e5;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_4 = 0x7f0f03e6;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_5 = 0x7f0f03e7;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_6 = 0x7f0f03e8;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_7 = 0x7f0f03e9;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_8 = 0x7f0f03ea;

        public static final int arcgisruntime_na_RoundaboutExitRamp_10_9 = 0x7f0f03eb;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_1 = 0x7f0f03ec;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_10 = 0x7f0f03ed;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_2 = 0x7f0f03ee;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_3 = 0x7f0f03ef;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_4 = 0x7f0f03f0;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_5 = 0x7f0f03f1;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_6 = 0x7f0f03f2;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_7 = 0x7f0f03f3;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_8 = 0x7f0f03f4;

        public static final int arcgisruntime_na_RoundaboutExitRamp_11_9 = 0x7f0f03f5;

        public static final int arcgisruntime_na_RoundaboutExit_00_1 = 0x7f0f03a6;

        public static final int arcgisruntime_na_RoundaboutExit_00_10 = 0x7f0f03a7;

        public static final int arcgisruntime_na_RoundaboutExit_00_2 = 0x7f0f03a8;

        public static final int arcgisruntime_na_RoundaboutExit_00_3 = 0x7f0f03a9;

        public static final int arcgisruntime_na_RoundaboutExit_00_4 = 0x7f0f03aa;

        public static final int arcgisruntime_na_RoundaboutExit_00_5 = 0x7f0f03ab;

        public static final int arcgisruntime_na_RoundaboutExit_00_6 = 0x7f0f03ac;

        public static final int arcgisruntime_na_RoundaboutExit_00_7 = 0x7f0f03ad;

        public static final int arcgisruntime_na_RoundaboutExit_00_8 = 0x7f0f03ae;

        public static final int arcgisruntime_na_RoundaboutExit_00_9 = 0x7f0f03af;

        public static final int arcgisruntime_na_RoundaboutExit_01_1 = 0x7f0f03b0;

        public static final int arcgisruntime_na_RoundaboutExit_01_10 = 0x7f0f03b1;

        public static final int arcgisruntime_na_RoundaboutExit_01_2 = 0x7f0f03b2;

        public static final int arcgisruntime_na_RoundaboutExit_01_3 = 0x7f0f03b3;

        public static final int arcgisruntime_na_RoundaboutExit_01_4 = 0x7f0f03b4;

        public static final int arcgisruntime_na_RoundaboutExit_01_5 = 0x7f0f03b5;

        public static final int arcgisruntime_na_RoundaboutExit_01_6 = 0x7f0f03b6;

        public static final int arcgisruntime_na_RoundaboutExit_01_7 = 0x7f0f03b7;

        public static final int arcgisruntime_na_RoundaboutExit_01_8 = 0x7f0f03b8;

        public static final int arcgisruntime_na_RoundaboutExit_01_9 = 0x7f0f03b9;

        public static final int arcgisruntime_na_RoundaboutExit_10_1 = 0x7f0f03ba;

        public static final int arcgisruntime_na_RoundaboutExit_10_10 = 0x7f0f03bb;

        public static final int arcgisruntime_na_RoundaboutExit_10_2 = 0x7f0f03bc;

        public static final int arcgisruntime_na_RoundaboutExit_10_3 = 0x7f0f03bd;

        public static final int arcgisruntime_na_RoundaboutExit_10_4 = 0x7f0f03be;

        public static final int arcgisruntime_na_RoundaboutExit_10_5 = 0x7f0f03bf;

        public static final int arcgisruntime_na_RoundaboutExit_10_6 = 0x7f0f03c0;

        public static final int arcgisruntime_na_RoundaboutExit_10_7 = 0x7f0f03c1;

        public static final int arcgisruntime_na_RoundaboutExit_10_8 = 0x7f0f03c2;

        public static final int arcgisruntime_na_RoundaboutExit_10_9 = 0x7f0f03c3;

        public static final int arcgisruntime_na_RoundaboutExit_11_1 = 0x7f0f03c4;

        public static final int arcgisruntime_na_RoundaboutExit_11_10 = 0x7f0f03c5;

        public static final int arcgisruntime_na_RoundaboutExit_11_2 = 0x7f0f03c6;

        public static final int arcgisruntime_na_RoundaboutExit_11_3 = 0x7f0f03c7;

        public static final int arcgisruntime_na_RoundaboutExit_11_4 = 0x7f0f03c8;

        public static final int arcgisruntime_na_RoundaboutExit_11_5 = 0x7f0f03c9;

        public static final int arcgisruntime_na_RoundaboutExit_11_6 = 0x7f0f03ca;

        public static final int arcgisruntime_na_RoundaboutExit_11_7 = 0x7f0f03cb;

        public static final int arcgisruntime_na_RoundaboutExit_11_8 = 0x7f0f03cc;

        public static final int arcgisruntime_na_RoundaboutExit_11_9 = 0x7f0f03cd;

        public static final int arcgisruntime_na_RoundaboutRamp_00 = 0x7f0f03f6;

        public static final int arcgisruntime_na_RoundaboutRamp_01 = 0x7f0f03f7;

        public static final int arcgisruntime_na_RoundaboutRamp_10 = 0x7f0f03f8;

        public static final int arcgisruntime_na_RoundaboutRamp_11 = 0x7f0f03f9;

        public static final int arcgisruntime_na_Roundabout_00 = 0x7f0f03a2;

        public static final int arcgisruntime_na_Roundabout_01 = 0x7f0f03a3;

        public static final int arcgisruntime_na_Roundabout_10 = 0x7f0f03a4;

        public static final int arcgisruntime_na_Roundabout_11 = 0x7f0f03a5;

        public static final int arcgisruntime_na_ShortManeuverStraight_1 = 0x7f0f0409;

        public static final int arcgisruntime_na_ShortManeuver_bear_left = 0x7f0f03fa;

        public static final int arcgisruntime_na_ShortManeuver_bear_right = 0x7f0f03fb;
    }
}
