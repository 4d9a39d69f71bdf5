package app.network.api2

import j.i.d.g0.a

class StringArrayTypeToken : a<Array<String>>() {}
