package com.miroza.ptandroid

/** The vehicle screen a BackNavigationAction reloads or leaves. */
internal class BackNavigationHost(val activity: AddEditVehicleActivity)
