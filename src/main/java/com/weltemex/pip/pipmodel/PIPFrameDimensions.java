/*
 * Maps a frame index within each of five frame families to a new PIPModel that holds fixed mask
 * coordinates. Each method is a switch over the index and builds a fresh PIPModel on every call,
 * so a caller can change the returned object without affecting later lookups. The single, shape
 * and magazine tables fill only the first x/y pair and pass zero for the other four values. The
 * double table fills two pairs, and the triple table fills all three. An index with no case falls
 * through to null, so callers must check the result before reading its fields.
 */
package com.weltemex.pip.pipmodel;

/**
 * Holds only static lookups and keeps no state, so the methods can be called in any order and from
 * anywhere.
 */
public class PIPFrameDimensions {

    /**
     * Mask position of the single frame at the given index, or null if there is none.
     */
    public static PIPModel getSinglePIPModel(int position) {
        // Valid indexes are 0 to 30, thirty-one consecutive cases with no gaps, so a negative
        // index or any index of 31 and above reaches the null return.
        switch (position) {

            case 0:
                // For example, getSinglePIPModel(0) yields mask_x1 270 and mask_y1 380, and
                // mask_x2, mask_y2, mask_x3 and mask_y3 are all 0.
                return new PIPModel(270,380,0,0,0,0);

            case 1:
                return new PIPModel(280,470,0,0,0,0);

            case 2:
                return new PIPModel(290,598,0,0,0,0);

            case 3:
                return new PIPModel(280,495,0,0,0,0);

            case 4:
                return new PIPModel(342,565,0,0,0,0);

            case 5:
                return new PIPModel(300,495,0,0,0,0);

            case 6:
                return new PIPModel(295,410,0,0,0,0);

            case 7:
                return new PIPModel(280,490,0,0,0,0);

            case 8:
                return new PIPModel(302,714,0,0,0,0);

            case 9:
                return new PIPModel(316,537,0,0,0,0);

            case 10:
                return new PIPModel(362,366,0,0,0,0);

            case 11:
                return new PIPModel(450,615,0,0,0,0);

            case 12:
                return new PIPModel(275,510,0,0,0,0);

            case 13:
                return new PIPModel(310,435,0,0,0,0);

            case 14:
                return new PIPModel(285,630,0,0,0,0);

            case 15:
                return new PIPModel(350,540,0,0,0,0);

            case 16:
                return new PIPModel(320,600,0,0,0,0);

            case 17:
                return new PIPModel(375,525,0,0,0,0);

            case 18:
                return new PIPModel(275,595,0,0,0,0);

            case 19:
                return new PIPModel(445,540,0,0,0,0);

            case 20:
                return new PIPModel(285,435,0,0,0,0);

            case 21:
                return new PIPModel(370,455,0,0,0,0);

            case 22:
                return new PIPModel(375,580,0,0,0,0);

            case 23:
                return new PIPModel(287,300,0,0,0,0);

            case 24:
                return new PIPModel(366,625,0,0,0,0);

            case 25:
                return new PIPModel(349,296,0,0,0,0);

            case 26:
                return new PIPModel(375,617,0,0,0,0);

            case 27:
                return new PIPModel(420,427,0,0,0,0);

            case 28:
                return new PIPModel(464,365,0,0,0,0);

            case 29:
                // Each entry stands alone and is not derived from its neighbours, so adding a
                // frame means appending a new case with its own numbers and widening the valid
                // range.
                return new PIPModel(512,740,0,0,0,0);

            case 30:
                return new PIPModel(450,677,0,0,0,0);

        }

        // Reached for any index outside 0 to 30; the caller gets null rather than an exception.
        return null;
    }


    /**
     * Mask position of the shape frame at the given index, or null if there is none.
     */
    public static PIPModel getShapePIPModel(int position) {
        // Shape indexes run from 0 to 17, eighteen entries, which makes this the shortest of the
        // five tables.
        switch (position) {

            case 0:
                // Only the first pair is set, as in the single table; index 0 gives mask_x1 285
                // and mask_y1 395.
                return new PIPModel(285,395,0,0,0,0);

            case 1:
                return new PIPModel(280,475,0,0,0,0);

            case 2:
                return new PIPModel(285,460,0,0,0,0);

            case 3:
                return new PIPModel(279,437,0,0,0,0);

            case 4:
                return new PIPModel(280,460,0,0,0,0);

            case 5:
                return new PIPModel(280,470,0,0,0,0);

            case 6:
                return new PIPModel(280,400,0,0,0,0);

            case 7:
                return new PIPModel(277,375,0,0,0,0);

            case 8:
                return new PIPModel(280,430,0,0,0,0);

            case 9:
                return new PIPModel(278,445,0,0,0,0);

            case 10:
                return new PIPModel(270,420,0,0,0,0);

            case 11:
                return new PIPModel(380,430,0,0,0,0);

            case 12:
                return new PIPModel(335,430,0,0,0,0);

            case 13:
                return new PIPModel(280,560,0,0,0,0);

            case 14:
                return new PIPModel(295,555,0,0,0,0);

            case 15:
                return new PIPModel(320,430,0,0,0,0);

            case 16:
                return new PIPModel(315,400,0,0,0,0);

            case 17:
                return new PIPModel(360,470,0,0,0,0);

        }

        // Reached for any index outside 0 to 17, including indexes that are valid in the other
        // tables, such as 20.
        return null;
    }


    /**
     * Mask position of the magazine frame at the given index, or null if there is none.
     */
    public static PIPModel getMagazinePIPModel(int position) {
        // Magazine indexes run from 0 to 22, twenty-three consecutive entries.
        switch (position) {

            case 0:
                // Index 0 gives mask_x1 340 and mask_y1 730, with all four remaining fields 0.
                return new PIPModel(340,730,0,0,0,0);

            case 1:
                return new PIPModel(360,686,0,0,0,0);

            case 2:
                return new PIPModel(455,650,0,0,0,0);

            case 3:
                return new PIPModel(318,512,0,0,0,0);

            case 4:
                return new PIPModel(335,578,0,0,0,0);

            case 5:
                return new PIPModel(290,740,0,0,0,0);

            case 6:
                return new PIPModel(407,686,0,0,0,0);

            case 7:
                return new PIPModel(292,320,0,0,0,0);

            case 8:
                return new PIPModel(268,400,0,0,0,0);

            case 9:
                return new PIPModel(350,605,0,0,0,0);

            case 10:
                return new PIPModel(422,733,0,0,0,0);

            case 11:
                return new PIPModel(522,800,0,0,0,0);

            case 12:
                return new PIPModel(266,285,0,0,0,0);

            case 13:
                return new PIPModel(390,599,0,0,0,0);

            case 14:
                return new PIPModel(322,630,0,0,0,0);

            case 15:
                return new PIPModel(360,420,0,0,0,0);

            case 16:
                return new PIPModel(422,690,0,0,0,0);

            case 17:
                return new PIPModel(524,678,0,0,0,0);

            case 18:
                return new PIPModel(275,825,0,0,0,0);

            case 19:
                return new PIPModel(385,345,0,0,0,0);

            case 20:
                return new PIPModel(410,799,0,0,0,0);

            case 21:
                return new PIPModel(372,833,0,0,0,0);

            case 22:
                return new PIPModel(294,766,0,0,0,0);

        }

        // Reached for any index outside 0 to 22.
        return null;
    }


    /**
     * Mask positions of the double frame at the given index, or null if there is none.
     */
    public static PIPModel getDoublePIPModel(int position) {
        // Double indexes run from 0 to 29, and every case fills the first two pairs and passes
        // zero for the third.
        switch (position) {

            case 0:
                // For example, index 0 yields mask_x1 302, mask_y1 464, mask_x2 590 and mask_y2
                // 588, with mask_x3 and mask_y3 both 0.
                return new PIPModel(302,464,590,588,0,0);

            case 1:
                return new PIPModel(344,450,640,475,0,0);

            case 2:
                return new PIPModel(452,282,605,322,0,0);

            case 3:
                return new PIPModel(270,478,615,478,0,0);

            case 4:
                return new PIPModel(290,620,642,550,0,0);

            case 5:
                return new PIPModel(300,570,680,510,0,0);

            case 6:
                return new PIPModel(365,383,570,340,0,0);

            case 7:
                return new PIPModel(365,575,630,575,0,0);

            case 8:
                return new PIPModel(270,685,612,455,0,0);

            case 9:
                return new PIPModel(295,470,500,820,0,0);

            case 10:
                return new PIPModel(260,660,630,600,0,0);

            case 11:
                return new PIPModel(350,550,650,630,0,0);

            case 12:
                return new PIPModel(280,420,600,700,0,0);

            case 13:
                // Both y values are 1000, the largest y anywhere in this table.
                return new PIPModel(320,1000,625,1000,0,0);

            case 14:
                return new PIPModel(295,695,620,850,0,0);

            case 15:
                return new PIPModel(275,490,620,530,0,0);

            case 16:
                return new PIPModel(300,595,550,800,0,0);

            case 17:
                return new PIPModel(300,550,560,750,0,0);

            case 18:
                return new PIPModel(290,370,635,440,0,0);

            case 19:
                // Here the two pairs share the same x, 300, and differ only in y, 300 against 780.
                return new PIPModel(300,300,300,780,0,0);

            case 20:
                return new PIPModel(350,600,630,600,0,0);

            case 21:
                return new PIPModel(335,410,553,870,0,0);

            case 22:
                return new PIPModel(397,663,597,423,0,0);

            case 23:
                return new PIPModel(295,560,630,570,0,0);

            case 24:
                return new PIPModel(410,410,395,905,0,0);

            case 25:
                return new PIPModel(275,575,580,575,0,0);

            case 26:
                return new PIPModel(310,405,627,710,0,0);

            case 27:
                return new PIPModel(280,690,590,800,0,0);

            case 28:
                return new PIPModel(270,609,632,609,0,0);

            case 29:
                return new PIPModel(395,690,625,685,0,0);

        }

        // Reached for any index outside 0 to 29.
        return null;
    }


    /**
     * Mask positions of the triple frame at the given index, or null if there is none.
     */
    public static PIPModel getTriplePIPModel(int position) {
        // Triple indexes also run from 0 to 29, and this is the only table whose cases set all six
        // coordinates.
        switch (position) {

            case 0:
                // For example, index 0 yields the pairs (330, 340), (310, 630) and (580, 750) in
                // mask_x1/mask_y1, mask_x2/mask_y2 and mask_x3/mask_y3 order.
                return new PIPModel(330,340,310,630,580,750);

            case 1:
                return new PIPModel(295,450,650,550,290,725);

            case 2:
                return new PIPModel(310,485,620,500,440,750);

            case 3:
                return new PIPModel(531,577,350,680,670,742);

            case 4:
                return new PIPModel(340,550,635,555,510,700);

            case 5:
                return new PIPModel(295,670,540,825,760,600);

            case 6:
                return new PIPModel(370,675,570,740,770,680);

            case 7:
                return new PIPModel(290,800,500,820,750,800);

            case 8:
                return new PIPModel(295,490,495,430,420,625);

            case 9:
                return new PIPModel(395,715,290,425,690,500);

            case 10:
                return new PIPModel(285,580,660,550,650,750);

            case 11:
                return new PIPModel(435,530,667,616,552,753);

            case 12:
                return new PIPModel(320,400,490,625,550,840);

            case 13:
                return new PIPModel(527,470,315,830,522,800);

            case 14:
                return new PIPModel(327,668,560,650,768,662);

            case 15:
                return new PIPModel(315,550,532,680,700,645);

            case 16:
                return new PIPModel(580,423,430,595,500,830);

            case 17:
                return new PIPModel(270,580,395,670,715,495);

            case 18:
                return new PIPModel(350,655,638,655,415,770);

            case 19:
                return new PIPModel(290,715,515,743,732,720);

            case 20:
                return new PIPModel(300,655,513,723,685,630);

            case 21:
                return new PIPModel(290,338,580,447,350,709);

            case 22:
                return new PIPModel(300,395,530,530,640,760);

            case 23:
                return new PIPModel(280,835,510,760,750,820);

            case 24:
                return new PIPModel(300,480,630,462,590,642);

            case 25:
                return new PIPModel(355,288,317,650,488,837);

            case 26:
                return new PIPModel(580,500,680,617,790,720);

            case 27:
                return new PIPModel(290,530,660,500,535,820);

            case 28:
                // The pairs follow no ordering by x value: here x1 is 710, while x2 is 515 and x3
                // is 315.
                return new PIPModel(710,300,515,610,315,870);

            case 29:
                return new PIPModel(280,630,430,550,675,660);

        }

        // Reached for any index outside 0 to 29, the same range as the double table.
        return null;
    }
}
