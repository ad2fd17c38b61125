package com.lorvetro.mini.app.database.migrations;

/**
 * Empty marker base. Each subclass declares its own migrate method.
 */
public abstract class Migration { }
