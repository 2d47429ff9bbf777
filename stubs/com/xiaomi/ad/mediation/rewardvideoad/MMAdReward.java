// Stand-in for the Xiaomi rewarded video's reward, handed to onAdReward.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward
{
}
