/*
 * Runs a constitution questionnaire as a list fragment. initData builds nine titled question
 * groups, each with a description, and flattens their items into the inherited mHealthItems list
 * that the adapter shows. checkAnswer switches on mAnswered: before a result exists, it either
 * sends the user back to a position when an item still scores 0, or it totals each group, rates
 * the total against the group's range and shows every rating with its description. After a result
 * is shown, the next call clears all scores for a retake. The groups and the flat list hold the
 * same HealthItem objects, which is how answers in the list reach the group totals.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.ZytzTestAdapter;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.model.healthtest.HealthItemGrouped;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list, adapter fields, result view and mAnswered flag of Test5Fragment and overrides
 * the title, the question data and the scoring.
 */
public class Test6Fragment extends Test5Fragment  {

    /**
     * Groups in display order, filled by initData and read by checkAnswer. Their items are the
     * same objects placed in mHealthItems, so a score written to a list item is the one the group
     * sum reads.
     */
    private List<HealthItemGrouped> healthGroups;
    @Override
    protected void setViews() {
        // The parent sets up the views first, and this line only relabels the indicator. The null
        // check skips the relabel when the parent left no title view.
        super.setViews();
        if(mIndicatorTitle != null) {
            mIndicatorTitle.setText(R.string.tcm_zytz_test);
        }
    }
	
	
	@Override
	protected void initData() {
		// The list is replaced on each call, while the flattening at the end of this method only
		// appends to mHealthItems and never clears it.
		healthGroups = new ArrayList<HealthItemGrouped>();
		HealthItemGrouped healthItemGrouped = new HealthItemGrouped("平和质");
		healthItemGrouped.desc = "总体特征：阴阳气血调和，以体态适中、面色红润、精力充沛等为主要特征。"
			 	+ "形体特征：体形匀称健壮。常见表现：面色、肤色润泽，头发稠密有光泽，目光有神，鼻色明润，嗅觉通利"
			 	+ "，唇色红润，不易疲劳，精力充沛，耐受寒热，睡眠良好，胃纳佳，二便正常，舌色淡红，苔薄白，脉和缓有力"
			 	+ "。心理特征：性格随和开朗。发病倾向：平素患病较少。对外界环境适应能力：对自然环境和社会环境适应能力较强。";
		// The group joins healthGroups before its questions are added. Each group in this method
		// is added before the next one is created, so the order of questions and of result text
		// follows the order written here.
		healthGroups.add(healthItemGrouped);
		
		HealthItem healthItem = new HealthItem();
		healthItem.title = "您精力充沛吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易疲乏吗？";
		// In this group every question except the first and the one on adapting (its positive
		// traits) is flagged with reverseScrole. How the flag changes the stored score is not
		// decided in this file.
		healthItem.reverseScrole = true;
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您说话的声音柔弱无力吗?";
		healthItem.reverseScrole = true;
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您感觉到闷闷不乐吗情绪低沉吗?";
		healthItem.reverseScrole = true;
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您比一般人受不了寒凉（冬天冷和夏天空调）吗?";
		healthItem.reverseScrole = true;
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您能很快适应自然环境和社会环境的变化吗?";
		healthItem.reverseScrole = false;
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易失眠（没有很好的失眠质量）吗?";
		healthItem.reverseScrole = true;
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易忘事（健忘）吗?";
		healthItem.reverseScrole = true;
		healthItemGrouped.healthItems.add(healthItem);
		
		
		
		healthItemGrouped = new HealthItemGrouped("气虚质");
		healthGroups.add(healthItemGrouped);
		healthItemGrouped.desc = "总体特征：元气不足，以疲乏、气短、自汗等气虚表现为主要特征。形体特征：肌肉松软不实。常见表现：平素语音低弱"
				+ "，气短懒言，容易疲乏，精神不振，易出汗，舌淡红，舌边有齿痕，脉弱。"
				+ "发病倾向：易患感冒、内脏下垂等病；病后康复缓慢。对外界环境适应能力：不耐受风、寒、暑、湿邪。";
		healthItem = new HealthItem();
		healthItem.title = "您容易气短（呼吸短促，接不上气）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		// This title also appears in the first group, but it is a separate HealthItem. It is
		// answered on its own and counts only toward this group's total.
		healthItem.title = "您容易疲乏吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易心慌吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易头晕或站起来眩晕吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您比一般人容易患感冒吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您喜欢安静，懒得说话吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的说话声音低若无力吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的活动量稍大就容易出虚汗吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItemGrouped = new HealthItemGrouped("阳虚质 ");
		healthGroups.add(healthItemGrouped);
		healthItemGrouped.desc = "总体特征：阳气不足，以畏寒怕冷、手足不温等虚寒表现为主要特征。形体特征：肌肉松软不实。常见表现：平素畏冷"
				+ "，手足不温，喜热饮食，精神不振，舌淡胖嫩，脉沉迟。发病倾向：易患痰饮、肿胀、泄泻等病；感邪易从寒化。对外界环境适应能力：耐夏不耐冬；"
				+ "易感风、寒、湿邪。";
		healthItem = new HealthItem();
		healthItem.title = "您手脚发凉吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的胃脘部、背部、腰膝部怕冷吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您感到怕冷、衣服比别人穿的多吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您吃喝凉东西感到不舒服或怕吃喝凉东西吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您比一般人受不了寒凉（冬天冷和夏天空调）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您比别人容易患感冒吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您受凉或者吃喝凉东西后，容易拉肚子（腹泻）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		
		// Unlike most groups, this one is added to healthGroups only after its questions, which
		// leaves its position in the order unchanged.
		healthItemGrouped = new HealthItemGrouped("阴虚质");
		healthItemGrouped.desc = "总体特征：阴液亏少，以口燥咽干、手足心热等虚热表现为主要特征。形体特征：体形偏瘦。常见表现：手足心热，"
				+ "口燥咽干，鼻微干，喜冷饮，大便干燥，舌红少津，脉细数。发病倾向：易患虚劳、失精、不寐等病；感邪易从热化。"
				+ "对外界环境适应能力：耐冬不耐夏；不耐受暑、热、燥邪。";
		healthItem = new HealthItem();
		healthItem.title = "您感到手心脚心发热吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您感觉身体、脸上发热吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的皮肤或者口唇干吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的口唇颜色比一般人红吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易便秘或者大便干燥吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您面部两颧潮红或者偏红吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的眼睛感到干涩吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您感到口干咽燥，总想喝水吗?";
		healthItemGrouped.healthItems.add(healthItem);
		healthGroups.add(healthItemGrouped);
		
		healthItemGrouped = new HealthItemGrouped("痰湿质");
		healthItemGrouped.desc = "总体特征：痰湿凝聚，以形体肥胖、腹部肥满、口黏苔腻等痰湿表现为主要特征。形体特征：体形肥胖，腹部肥满松软。"
				+ "常见表现：面部皮肤油脂较多，多汗且黏，胸闷，痰多，口黏腻或甜，喜食肥甘甜黏，苔腻，脉滑。"
				+ "发病倾向：易患消渴、中风、胸痹等病。对外界环境适应能力：对梅雨季节及湿重环境适应能力差。";
		healthGroups.add(healthItemGrouped);
		healthItem = new HealthItem();
		healthItem.title = "您感到胸闷或者腹部胀满吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您感到身体沉重不轻松或不爽快吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的腹部肥满松软吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您有额头部油脂分泌过多的显现吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您上眼脸比别人肿（或者有轻微隆起现象）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您嘴里有黏黏的感觉嘛吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您平视痰多，特别是咽喉部总感到有痰的感觉吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您舌苔厚腻或者有舌苔厚厚的感觉吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		// With six questions this is the smallest group, so its total ranges from 6 to 30. Every
		// group has at least one item, so the divisor in the percent formula is never zero.
		healthItemGrouped = new HealthItemGrouped("湿热质");
		healthItemGrouped.desc = "总体特征：湿热内蕴，以面垢油光、口苦、苔黄腻等湿热表现为主要特征。形体特征："
				+ "形体中等或偏瘦。常见表现：面垢油光，易生痤疮，口苦口干，身重困倦，大便黏滞不畅或燥结，"
				+ "小便短黄，男性易阴囊潮湿，女性易带下增多，舌质偏红，苔黄腻，脉滑数。发病倾向：易患疮疖、黄疸、热淋等病。"
				+ "对外界环境适应能力：对夏末秋初湿热气候，湿重或气温偏高环境较难适应。";
		healthGroups.add(healthItemGrouped);
		healthItem = new HealthItem();
		healthItem.title = "您面部或者鼻子步有油腻感或者油光发亮吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易生痤疮或疮疖吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您感到口苦或者口里有异味吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您小便时尿道有发热感，尿色浓（深）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您带下色黄（白带颜色发黄）吗（限女性回答） 或  您的阴囊部位潮湿吗（限男性回答）?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您大便黏滞不爽、有解不尽的感觉吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItemGrouped = new HealthItemGrouped("血瘀质");
		healthItemGrouped.desc = "总体特征：血行不畅，以肤色晦黯、舌质紫黯等血瘀表现为主要特征。形体特征：胖瘦均见。常见表现：肤色晦黯，"
				+ "色素沉着，容易出现瘀斑，口唇黯淡，舌黯或有瘀点，舌下络脉紫黯或增粗，脉涩。发病倾向：易患症瘕及痛证、血证等。"
				+ "对外界环境适应能力：不耐受寒邪。";
		healthGroups.add(healthItemGrouped);
		healthItem = new HealthItem();
		healthItem.title = "您的皮肤在不知不觉中会出现青紫瘀斑（皮下出血）吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您两颧部有细微红丝吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您身体上有那里疼痛吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的面色晦暗或容易出现褐斑吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易有黑眼圈吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您口唇颜色偏黯吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易忘事吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItemGrouped = new HealthItemGrouped("气郁质");
		healthItemGrouped.desc = "总体特征：气机郁滞，以神情抑郁、忧虑脆弱等气郁表现为主要特征。形体特征：形体瘦者为多。常见表现："
				+ "神情抑郁，情感脆弱，烦闷不乐，舌淡红，苔薄白，脉弦。心理特征：性格内向不稳定、敏感多虑。发病倾向："
				+ "易患脏躁、梅核气、百合病及郁证等。对外界环境适应能力：对精神刺激适应能力较差；不适应阴雨天气。";
		healthGroups.add(healthItemGrouped);
		healthItem = new HealthItem();
		healthItem.title = "您感觉到闷闷不乐，情绪低沉吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易精神紧张、焦虑不安吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您多愁善感、感情脆弱吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易感到害怕或者受到惊吓吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您胁肋部或乳房胀痛吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您无缘无故叹气吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您咽部有异物感，且吐之不出，咽之不下吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItemGrouped = new HealthItemGrouped("特禀质");
		healthItemGrouped.desc = "体特征：先天失常，以生理缺陷、过敏反应等为主要特征。"
				+ "形体特征：过敏体质者一般无特殊；先天禀赋异常者或有畸形，或有生理缺陷。常见表现："
				+ "过敏体质者常见哮喘、风团、咽痒、鼻塞、喷嚏等；患遗传性疾病者有垂直遗传、先天性、家族性特征；"
				+ "患胎传性疾病者具有母体影响胎儿个体生长发育及相关疾病特征。心理特征：随禀质不同情况各异。发病倾向："
				+ "过敏体质者易患哮喘、荨麻疹、花粉症及药物过敏等；遗传性疾病如血友病、先天愚型等；"
				+ "胎传性疾病如五迟（立迟、行迟、发迟、齿迟和语迟）、五软（头软、项软、手足软、肌肉软、口软）、"
				+ "解颅、胎惊等。对外界环境适应能力：适应能力差，如过敏体质者对易致过敏季节适应能力差，易引发宿疾。";
		healthGroups.add(healthItemGrouped);
		healthItem = new HealthItem();
		healthItem.title = "您没有感冒时也会打喷嚏吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您没有感冒也会鼻塞、流鼻涕吗？";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您有季节变化，温度变化或异味而咳喘现象吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您容易过敏（对药物、食物、气味、花粉）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的皮肤容易引起需麻疹（风团、风疹块，风疙瘩）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的皮肤因过敏出现紫癜（紫红色於点、瘀斑）吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "您的皮肤一抓就红，并出现抓痕吗?";
		healthItemGrouped.healthItems.add(healthItem);
		
		// Flattens the groups in order into the list the adapter shows. The nine groups hold 66
		// questions in total.
		for(HealthItemGrouped group : healthGroups) {
			for(HealthItem item : group.healthItems) {
				mHealthItems.add(item);
			}
		}
		// The adapter is created only after the flattening, so it already holds every question
		// when bindAdapter attaches it.
		mPullRefreshAdapter = new ZytzTestAdapter(getContext(), mHealthItems, this);
		bindAdapter();
		// The question count in the introduction comes from mHealthItems.size() after flattening,
		// so it follows any change to the groups above.
		mIntroductionView.setText("体质现象是人类生命活动的一种重要表现形式，是指人体生命过程中，在先天禀赋和后天获得的基础上所形成的形态结构、生理功能和心理状态方面综合的、相对稳定的固有特质。是人类在生长、发育过程中所形成的与自然、社会环境相适应的人体个性特征。中医体质学以生命个体的人为研究出发点，旨在研究不同体质构成特点、演变规律、影响因素、分类标准，从而应用于指导疾病的预防、诊治、康复与养生"
			+ "\r\n本测试共 " + mHealthItems.size() + " 题,请耐心完成测试！");
	}
	
	@Override
	public void checkAnswer(int position) {
		// A result is already shown, so this call starts a retake rather than scoring. It zeroes
		// every score, which puts every item back in the unanswered state the scan below checks
		// for, then returns without scoring. The result view stays visible until the next scoring
		// call hides it.
		if(mAnswered) {
			ToastUtil.getInstance().toastMessage(getContext(), "欢迎再次测试！");
			for(HealthItem item : mHealthItems) {
				item.scole = 0;
				item.showItems = false;
			}
			// Scrolls back to the first question before refreshing so the cleared answers are
			// redrawn from the top.
			mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
			mPullRefreshAdapter.notifyDataSetChanged();
			mAnswered = false;
			return;
		}
		((View)mResultView.getParent()).setVisibility(View.GONE);
		// 结果是否有未选的选项
		boolean hasAnswer = true;
		// Any item left at 0 counts as unanswered. The scan stops at the first one and selects the
		// position passed in, not the unanswered item's own position, so the user gets no result.
		for(HealthItem item : mHealthItems) {
			if(item.scole == 0) {
				selectCurrentPosition(position);
				hasAnswer = false;
				break;
			}
		}
		if(hasAnswer) {
			// 分组测试结果
			String result = "";
			for(HealthItemGrouped group : healthGroups) {
				// The group objects outlive a retake, so the total is reset before summing.
				// Without this reset, a second scoring would add onto the first one's total and
				// raise every percent.
				group.scrole = 0;
				for(HealthItem hItem : group.healthItems) {
					group.scrole += hItem.scole;
				}
				// 计算结果
				float percent = StringUtil.formatFloat(100.0f * (group.scrole - group.healthItems.size()) / (4 * group.healthItems.size()));
				// Percent of the group's range, with 1 to 5 points per question. The 100.0f forces
				// float division. Example: 8 questions totalling 20 gives 100*12/32 = 37.5, so the
				// verdict is "是". A total of 12 gives 12.5, so the verdict is "倾向是". The lowest
				// total, 8, gives 0 and below 10 gives "否".
				if(percent < 10) {
					// The thresholds split the 0 to 100 percent into three labels. 10 and 30 fall
					// into the higher band, because only the strict less-than tests catch values
					// below them.
					group.result = group.title + "： 否";
				} else if(percent < 30) {
					group.result = group.title + "：倾向是";
				} else {
					group.result = group.title + "：是";
				}
				// Each group's label is followed by its description and a blank line, in group
				// order. Every group therefore appears in the result, whatever its rating.
				result += group.result;
				result += "    " + group.desc + " \r\n\r\n";
			}
			
			mResultView.setText(result);
			((View)mResultView.getParent()).setVisibility(View.VISIBLE);
			
			// After the result is shown, the selection moves to the adapter's last position.
			selectCurrentPosition(mPullRefreshAdapter.getCount()-1);
			// The flag is set only when every item had an answer, so only a completed test makes
			// the next call reset.
			mAnswered = true;
		}
	}
	/**
	 * Creates the fragment with no arguments and returns it typed as BaseFragment.
	 */
	public static BaseFragment newInstance() {
		BaseFragment fragment = new Test6Fragment();
		return fragment;
	}
}
