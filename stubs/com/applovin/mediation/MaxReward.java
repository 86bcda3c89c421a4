// Stand-in for AppLovin MAX's reward; the adapter reads none of it.
package com.applovin.mediation;

public class MaxReward {
}
