/*
 * Random question count reply: the envelope plus entries that each hold one integer Count.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class Back_GetRandomQuestionCount extends All_resultData {

	/*"RandomQuestionCountList":[{"Count":1338},{"Count":347}]*/

		public ArrayList<RandomQuestionCountList> RandomQuestionCountList;
	
}
