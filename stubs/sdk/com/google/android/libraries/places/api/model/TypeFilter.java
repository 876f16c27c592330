// Stand-in for the Places SDK (TypeFilter).
package com.google.android.libraries.places.api.model;

public enum TypeFilter { ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS }
