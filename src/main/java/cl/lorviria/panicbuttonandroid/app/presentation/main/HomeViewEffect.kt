/*
 * Empty marker type for home view effects that declares no members.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

interface HomeViewEffect
