package com.obvador.platform.component.loyalty.domain.model

import com.obvador.platform.customdata.CustomData

/** Client-specific data of the loyalty account. */
interface LoyaltyCustomData : CustomData

/** Client-specific data of the loyalty user. */
interface LoyaltyUserCustomData : CustomData

/** Client-specific data of a loyalty tier. */
interface LoyaltyTierCustomData : CustomData

/** Client-specific data of the loyalty profile. */
interface LoyaltyProfileCustomData : CustomData
