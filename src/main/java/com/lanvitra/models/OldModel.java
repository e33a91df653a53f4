/*
 * An empty model class that declares no fields or methods.
 */
package com.lanvitra.models;

public class OldModel {
}
