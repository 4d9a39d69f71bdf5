/*
 * Declares the single conversion from a network Toll response to a TollInfoData model.
 */
package com.miroza.network.toll.mapper;

import com.miroza.data.model.toll.TollInfoData;
import com.miroza.network.response.toll.Toll;

public interface NetworkTollMapper {
    TollInfoData map(Toll toll);
}
