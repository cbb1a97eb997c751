package cn.valnonor.lszyapp.model.http;

/**
 * Empty class with no members.
 */
public class FileRequestBodyConverterFactory {
}
