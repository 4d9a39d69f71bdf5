package com.miroza.ptandroid

/** The vehicle screen whose confirm dialog ConfirmDialogClickListener answers. */
class ConfirmDialogHost(val activity: AddEditVehicleActivity)
