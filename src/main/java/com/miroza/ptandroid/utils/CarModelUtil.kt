package com.miroza.ptandroid.utils

import android.content.Context
import com.miroza.ptandroid.R

/** Makes and their models for the make and model picker; each entry reads "Make:Model,Model,...". */
object CarModelUtil {

    private val makesAndModels by lazy {
        parse(
            arrayOf(
                "Acura:ILX,MDX,RDX,TLX", "Audi:A3,A4,A6,Q3,Q5,Q7", "BMW:3 Series,5 Series,X1,X3,X5",
                "Buick:Enclave,Encore,LaCrosse", "Cadillac:CT5,Escalade,XT5", "Chevrolet:Camaro,Equinox,Impala,Malibu,Silverado,Tahoe",
                "Chrysler:300,Pacifica", "Dodge:Challenger,Charger,Durango,Grand Caravan", "Ford:Escape,Explorer,F-150,Focus,Fusion,Mustang",
                "GMC:Acadia,Sierra,Terrain,Yukon", "Honda:Accord,Civic,CR-V,Odyssey,Pilot", "Hyundai:Elantra,Santa Fe,Sonata,Tucson",
                "Jeep:Cherokee,Grand Cherokee,Wrangler", "Kia:Forte,Optima,Sorento,Soul,Sportage", "Lexus:ES,IS,RX",
                "Mazda:CX-5,Mazda3,Mazda6", "Mercedes-Benz:C-Class,E-Class,GLC", "Nissan:Altima,Maxima,Rogue,Sentra",
                "Ram:1500,2500", "Subaru:Forester,Impreza,Outback", "Tesla:Model 3,Model S,Model X,Model Y",
                "Toyota:Camry,Corolla,Highlander,Prius,RAV4,Tacoma", "Volkswagen:Golf,Jetta,Passat,Tiguan", "Volvo:S60,XC60,XC90"
            )
        )
    }

    private fun parse(entries: Array<String>): Map<String, Array<String>> =
        entries.associate { it.substringBefore(':') to it.substringAfter(':').split(',').toTypedArray() }

    fun getCarMakesAndModels() = makesAndModels

    fun getMotorcycleMakesAndModels(context: Context) =
        parse(context.resources.getStringArray(R.array.motorcycle_makes_and_models))
}
