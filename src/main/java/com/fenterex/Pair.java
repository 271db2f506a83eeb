/*
 * Immutable pair whose private constructor is reached only through of, so its elements are a
 * ByteBuffer and a Long. equals and hashCode compare both elements by value and allow nulls.
 * ByteBuffer equality and hashing depend on the remaining bytes, so moving a held buffer's
 * position changes both results. get and getFirst both return the first element.
 */
package com.fenterex;

import java.nio.ByteBuffer;

final class Pair<A, B>
{
    private final A first;
    private final B second;

    public final A get()
    {
        return first;
    }

    public static Pair of(ByteBuffer buffer, Long value)
    {
        return new Pair(buffer, value);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (other == null)
        {
            return false;
        }
        else
        {
            Class otherClass = other.getClass();

            // An exact class match; Pair is final, so this accepts the same objects instanceof
            // would.
            if (Pair.class != otherClass)
            {
                return false;
            }
            else
            {
                Pair otherPair = (Pair)other;

                if (this.first == null)
                {
                    if (otherPair.first != null)
                    {
                        return false;
                    }
                }
                else if (!this.first.equals(otherPair.first))
                {
                    return false;
                }

                if (this.second == null)
                {
                    return otherPair.second == null;
                }
                else
                {
                    return this.second.equals(otherPair.second);
                }
            }
        }
    }

    @Override
    public final int hashCode()
    {
        int firstHash = 0;
        if (this.first == null)
        {
            firstHash = 0;
        }
        else
        {
            firstHash = this.first.hashCode();
        }

        short offset = 31;
        // hash = (h1 + 31) * 31 + h2. Example: two null elements give 961; hashes 1 and 2 give 32
        // * 31 + 2 = 994.
        int firstPart = firstHash + offset;
        int multiplied = firstPart * 31;
        int secondHash = 0;
        if (this.second == null)
        {
            secondHash = 0;
        }
        else
        {
            secondHash = this.second.hashCode();
        }

        return multiplied + secondHash;
    }

    public final A getFirst()
    {
        return this.first;
    }

    /**
     * The casts are unchecked because A and B are erased. The fields hold a ByteBuffer and a Long
     * whatever type arguments a caller names.
     */
    private Pair(ByteBuffer first, Long second)
    {
        this.first = (A)first;
        this.second = (B)second;
    }
}
