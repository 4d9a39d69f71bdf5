/*
 * Declares an empty class that has no fields, methods or constructor arguments.
 */
package app.request;

public class ServiceStub {}
