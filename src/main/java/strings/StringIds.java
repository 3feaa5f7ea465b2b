/*
 * Holds string resource ids in mutable static ints, all filled by the static initializer when the
 * class is first used. Declaration order differs from assignment order, which has no effect
 * because every field is set before any outside read.
 */
package strings;

public final class StringIds {
   /**
    * These fields are not final, so they are not compile-time constants: they can't serve as
    * switch case labels, any code may reassign them, and reading one triggers class
    * initialization.
    */
   public static int stringResA;
   public static int stringResB;
   public static int stringResC;
   public static int stringResD;
   public static int stringResE;
   public static int stringResF;
   public static int stringResG;
   public static int stringResH;
   public static int stringResI;
   public static int stringResJ;
   public static int stringResK;
   public static int stringResL;
   public static int stringResLowerA;
   public static int stringResLowerB;
   public static int stringResLowerC;
   public static int stringResLowerD;
   public static int stringResLowerE;
   public static int stringResLowerF;
   public static int stringResLowerG;
   public static int stringResLowerH;
   public static int stringResLowerI;
   public static int stringResLowerJ;
   public static int stringResLowerK;
   public static int stringResLowerL;
   public static int stringResLowerM;
   public static int stringResLowerN;
   public static int stringResLowerO;
   public static int stringResLowerP;
   public static int stringResLowerQ;
   public static int stringResLowerR;
   public static int stringResLowerS;
   public static int stringResLowerT;
   public static int stringResLowerU;
   public static int stringResLowerV;
   public static int stringResLowerW;
   public static int stringResLowerX;
   public static int stringResLowerY;
   public static int stringResLowerZ;
   public static int stringResM;
   public static int stringResN;
   public static int stringResO;
   public static int stringResP;
   public static int stringResQ;
   public static int stringResR;
   public static int stringResS;
   public static int stringResT;
   public static int stringResU;
   public static int stringResV;
   public static int stringResW;
   public static int stringResX;
   public static int stringResY;

   static {
      // stringResA through stringResX take 24 consecutive values, each one above the previous.
      stringResA = 2131951904;
      stringResB = 2131951905;
      stringResC = 2131951906;
      stringResD = 2131951907;
      stringResE = 2131951908;
      stringResF = 2131951909;
      stringResG = 2131951910;
      stringResH = 2131951911;
      stringResI = 2131951912;
      stringResJ = 2131951913;
      stringResK = 2131951914;
      stringResL = 2131951915;
      stringResM = 2131951916;
      stringResN = 2131951917;
      stringResO = 2131951918;
      stringResP = 2131951919;
      stringResQ = 2131951920;
      stringResR = 2131951921;
      stringResS = 2131951922;
      stringResT = 2131951923;
      stringResU = 2131951924;
      stringResV = 2131951925;
      stringResW = 2131951926;
      stringResX = 2131951927;
      // stringResY breaks that run, so it cannot be reached by stepping on from stringResX.
      stringResY = 2131952320;
      // stringResLowerA through stringResLowerZ are 26 consecutive values ending one below
      // stringResA, so the two runs form one unbroken block up to stringResX.
      stringResLowerA = 2131951878;
      stringResLowerB = 2131951879;
      stringResLowerC = 2131951880;
      stringResLowerD = 2131951881;
      stringResLowerE = 2131951882;
      stringResLowerF = 2131951883;
      stringResLowerG = 2131951884;
      stringResLowerH = 2131951885;
      stringResLowerI = 2131951886;
      stringResLowerJ = 2131951887;
      stringResLowerK = 2131951888;
      stringResLowerL = 2131951889;
      stringResLowerM = 2131951890;
      stringResLowerN = 2131951891;
      stringResLowerO = 2131951892;
      stringResLowerP = 2131951893;
      stringResLowerQ = 2131951894;
      stringResLowerR = 2131951895;
      stringResLowerS = 2131951896;
      stringResLowerT = 2131951897;
      stringResLowerU = 2131951898;
      stringResLowerV = 2131951899;
      stringResLowerW = 2131951900;
      stringResLowerX = 2131951901;
      stringResLowerY = 2131951902;
      stringResLowerZ = 2131951903;
   }
}
